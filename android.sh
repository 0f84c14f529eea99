#!/usr/bin/env bash
# Android steps of the Maven build; run by exec-maven-plugin from a module directory.
# Needs the Debian packages unzip, aapt and android-framework-res.
#
#   android.sh classes    (aar-libs, aar-test-libs; generate-resources phase)
#       target/aar-files/*.aar  ->  classes.jar + libs/*.jar unzipped into target/classes
#   android.sh resources DIR  (app; initialize phase; DIR holds AndroidManifest.xml and res/)
#       DIR/AndroidManifest.xml + DIR/res + res/ of target/aar-files/*.aar  ->
#       target/resources.ap_ (binary manifest, resources.arsc, res/: what Robolectric loads)
#       target/generated-sources/aapt/**/R.java (app package + each library package with an R.txt)
set -euo pipefail
T=target

# unzip that tolerates "no file matched" (exit code 11), e.g. for an AAR without libs/
unzip_some() { unzip -qo "$@" || [ $? -eq 11 ]; }

unpack_classes() {
  local stamp
  stamp=$(cd $T/aar-files 2>/dev/null && ls -l --time-style=+%s -- *.aar 2>/dev/null | md5sum)
  if [ -f $T/classes/.aar-stamp ] && [ "$(cat $T/classes/.aar-stamp)" = "$stamp" ]; then
    echo "android.sh: AAR classes up to date"; return
  fi
  rm -rf $T/aar-tmp $T/classes && mkdir -p $T/classes $T/aar-tmp
  for aar in $T/aar-files/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-tmp/$(basename "$aar" .aar)
    unzip_some "$aar" -d "$d" 'classes.jar' 'libs/*.jar' 2>/dev/null
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
  done
  rm -rf $T/aar-tmp
  echo "$stamp" > $T/classes/.aar-stamp
  echo "android.sh: classes of $(ls $T/aar-files/*.aar 2>/dev/null | wc -l) AARs -> $T/classes"
}

build_resources() {
  local FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29
  local SRC=${1:-src/main}
  local MANIFEST=$SRC/AndroidManifest.xml
  local APP_PKG
  APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
  rm -rf $T/aars $T/generated-sources/aapt $T/android-extra
  mkdir -p $T/aars $T/generated-sources/aapt $T/android-extra/res/values

  # 1. res/, R.txt and manifest of every AAR -> target/aars/<name>/
  local RES_ARGS=() EXTRA_PKGS=() aar d pkg
  for aar in $T/aar-files/*.aar; do
    d=$T/aars/$(basename "$aar" .aar)
    unzip_some "$aar" -d "$d" 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null
    if [ -d "$d/res" ]; then
      # aapt (v1) does not know aapt2's <id name="x"/> shorthand
      find "$d/res" -path '*/values*' -name '*.xml' \
        -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' {} +
      RES_ARGS+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then   # the library's code reads its own R class
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ "$pkg" != "$APP_PKG" ]; then EXTRA_PKGS+=("$pkg"); fi
    fi
  done

  mapfile -t EXTRA_PKGS < <(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u)

  # 2. Framework attrs newer than Debian's API-29 framework-res.apk that library resources use
  #    (name, real public id, format), declared in a small extra "android" package given as a
  #    2nd -I. Only those the framework-res.apk lacks (a newer Debian one may have them).
  local NEWER_ATTRS=("lStar 0x01010647 float")   # API 31; androidx.core's ColorStateListItem
  local FW_DUMP INCLUDES=(-I $FRAMEWORK) attrs="" a
  FW_DUMP=$(aapt dump resources $FRAMEWORK 2>/dev/null | grep -o 'android:attr/[A-Za-z_]*' | sort -u)
  for a in "${NEWER_ATTRS[@]}"; do
    set -- $a
    grep -qx "android:attr/$1" <<<"$FW_DUMP" ||
      attrs+="  <attr name=\"$1\" format=\"$3\"/><public type=\"attr\" name=\"$1\" id=\"$2\"/>"$'\n'
  done
  if [ -n "$attrs" ]; then
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
      > $T/android-extra/AndroidManifest.xml
    printf '<resources>\n%s</resources>\n' "$attrs" > $T/android-extra/res/values/attrs.xml
    aapt package -f -x -M $T/android-extra/AndroidManifest.xml -S $T/android-extra/res -F $T/android-extra.apk
    INCLUDES+=(-I $T/android-extra.apk)
  fi

  # 3. App resources first (they win), then the libraries'.
  rm -f $T/resources.ap_
  if ! aapt package -f -m --auto-add-overlay \
      -M $MANIFEST -S $SRC/res "${RES_ARGS[@]}" \
      "${INCLUDES[@]}" \
      --extra-packages "$(IFS=:; echo "${EXTRA_PKGS[*]}")" \
      -J $T/generated-sources/aapt --output-text-symbols $T \
      -F $T/resources.ap_ > $T/aapt.log 2>&1; then
    cat $T/aapt.log >&2; exit 1
  fi
  # warnings about the extra package's short attr table are expected
  grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' $T/aapt.log || true
  echo "android.sh: $MANIFEST + $(( ${#RES_ARGS[@]} / 2 )) AAR res dirs -> $T/resources.ap_ ($(stat -c %s $T/resources.ap_) bytes), R.java for $APP_PKG + ${#EXTRA_PKGS[@]} library packages"
}

case "${1:-}" in
  classes) unpack_classes ;;
  resources) build_resources "${2:-}" ;;
  *) echo "usage: $0 classes|resources [DIR]" >&2; exit 2 ;;
esac
