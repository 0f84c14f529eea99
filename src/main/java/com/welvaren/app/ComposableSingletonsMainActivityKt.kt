package com.welvaren.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas of MainActivity kept as singletons, so each one is created only once.
internal object `ComposableSingletons$MainActivityKt` {
    /**
     * All 114 fields are set in declaration order the first time any member of this object is
     * read, so touching one lambda creates every instance. Each field gets one ComposableLambda
     * built from the INSTANCE of the class named on its line. Because the same object is handed
     * out on every call, a composable that receives it sees an argument equal by reference to the
     * last one and has no reason to recompose because of it. The first number is the group key the
     * lambda uses when it runs. The false flag means the lambda is built untracked.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1691642611, false, `ComposableSingletons$MainActivityKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Field suffixes and class suffixes do not follow each other. lambda_2 wraps $27, and
     * lambda_10 wraps $2. To find the body behind a field, follow the class named in its
     * initializer, never the field's own number.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(639225522, false, `ComposableSingletons$MainActivityKt$27`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(1173395689, false, `ComposableSingletons$MainActivityKt$38`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-484287880, false, `ComposableSingletons$MainActivityKt$49`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(-1844621407, false, `ComposableSingletons$MainActivityKt$60`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Each lambda here is created once for the life of the process, because the object is a
     * singleton. So a body must not keep per-call state in fields of its INSTANCE. Anything that
     * varies between uses has to come through the Composer, the receiver or the surrounding
     * composition.
     */
    internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(32647488, false, `ComposableSingletons$MainActivityKt$71`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(1909916383, false, `ComposableSingletons$MainActivityKt$82`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Type arguments are erased at run time, so this cast checks only that the instance is a
     * Function3. The RowScope receiver is a static promise to callers. It must match the receiver
     * the wrapped body expects, or the mistake shows up only when the lambda is invoked with the
     * wrong kind of scope.
     */
    internal val lambda_8: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(480814203, false, `ComposableSingletons$MainActivityKt$93`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(-918199469, false, `ComposableSingletons$MainActivityKt$104`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * The Int in every Function2 and Function3 here is the change-flags argument the runtime
     * passes alongside the Composer. Callers of these fields do not choose it.
     */
    internal val lambda_10: Function2<Composer, Int, Unit> = composableLambdaInstance(-1345469198, false, `ComposableSingletons$MainActivityKt$2`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_11: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1567178987, false, `ComposableSingletons$MainActivityKt$13`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * First of the LazyItemScope lambdas. These take the item scope as their receiver, so they fit
     * only slots that supply a LazyItemScope, not plain content slots.
     */
    internal val lambda_12: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1616045411, false, `ComposableSingletons$MainActivityKt$19`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_13: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-90168576, false, `ComposableSingletons$MainActivityKt$20`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_14: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-964438167, false, `ComposableSingletons$MainActivityKt$21`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_15: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(747441861, false, `ComposableSingletons$MainActivityKt$22`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_16: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(987876432, false, `ComposableSingletons$MainActivityKt$23`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_17: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1392453534, false, `ComposableSingletons$MainActivityKt$24`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_18: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(641917105, false, `ComposableSingletons$MainActivityKt$25`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_19: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-285703813, false, `ComposableSingletons$MainActivityKt$26`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_20: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(2001412787, false, `ComposableSingletons$MainActivityKt$28`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_21: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1397867059, false, `ComposableSingletons$MainActivityKt$29`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * A run of RowScope lambdas starts here, from lambda_22 to lambda_27, wrapping $30 to $35.
     * Each is a separate instance with its own key, even where the bodies may render alike.
     */
    internal val lambda_22: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1067009550, false, `ComposableSingletons$MainActivityKt$30`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_23: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1834695310, false, `ComposableSingletons$MainActivityKt$31`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_24: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(2027913401, false, `ComposableSingletons$MainActivityKt$32`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_25: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1827037368, false, `ComposableSingletons$MainActivityKt$33`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_26: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(2051904738, false, `ComposableSingletons$MainActivityKt$34`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_27: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(447900865, false, `ComposableSingletons$MainActivityKt$35`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * lambda_28 and lambda_29 take no receiver. They can be passed wherever a plain composable
     * content function is expected.
     */
    internal val lambda_28: Function2<Composer, Int, Unit> = composableLambdaInstance(1835675647, false, `ComposableSingletons$MainActivityKt$36`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_29: Function2<Composer, Int, Unit> = composableLambdaInstance(-393371800, false, `ComposableSingletons$MainActivityKt$37`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_30: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1074526366, false, `ComposableSingletons$MainActivityKt$39`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_31: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-559051081, false, `ComposableSingletons$MainActivityKt$40`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_32: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1735632915, false, `ComposableSingletons$MainActivityKt$41`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_33: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1055996399, false, `ComposableSingletons$MainActivityKt$42`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_34: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1741311040, false, `ComposableSingletons$MainActivityKt$43`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_35: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1854307063, false, `ComposableSingletons$MainActivityKt$44`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_36: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-332709762, false, `ComposableSingletons$MainActivityKt$45`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_37: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-594833764, false, `ComposableSingletons$MainActivityKt$46`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_38: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1369720163, false, `ComposableSingletons$MainActivityKt$47`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_39: Function2<Composer, Int, Unit> = composableLambdaInstance(80818926, false, `ComposableSingletons$MainActivityKt$48`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_40: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-163762966, false, `ComposableSingletons$MainActivityKt$50`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_41: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1996982822, false, `ComposableSingletons$MainActivityKt$51`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_42: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-548407521, false, `ComposableSingletons$MainActivityKt$52`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_43: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-950923953, false, `ComposableSingletons$MainActivityKt$53`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_44: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1067998067, false, `ComposableSingletons$MainActivityKt$54`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * A Function2 field sits between receiver-typed ones here. Neighbouring fields do not share a
     * shape, so check each declared type before passing a field into a slot.
     */
    internal val lambda_45: Function2<Composer, Int, Unit> = composableLambdaInstance(373867432, false, `ComposableSingletons$MainActivityKt$55`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_46: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-2016210147, false, `ComposableSingletons$MainActivityKt$56`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_47: Function2<Composer, Int, Unit> = composableLambdaInstance(-434021801, false, `ComposableSingletons$MainActivityKt$57`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_48: Function2<Composer, Int, Unit> = composableLambdaInstance(-576815538, false, `ComposableSingletons$MainActivityKt$58`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_49: Function2<Composer, Int, Unit> = composableLambdaInstance(689255247, false, `ComposableSingletons$MainActivityKt$59`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_50: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1102175315, false, `ComposableSingletons$MainActivityKt$61`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * First of the ColumnScope lambdas. As with the other receiver types, the cast only fixes the
     * declared shape and cannot check it against the body.
     */
    internal val lambda_51: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(574852841, false, `ComposableSingletons$MainActivityKt$62`.INSTANCE) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_52: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1509745136, false, `ComposableSingletons$MainActivityKt$63`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_53: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(-505236384, false, `ComposableSingletons$MainActivityKt$64`.INSTANCE) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_54: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(278094247, false, `ComposableSingletons$MainActivityKt$65`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_55: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(779826145, false, `ComposableSingletons$MainActivityKt$66`.INSTANCE) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_56: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1563156776, false, `ComposableSingletons$MainActivityKt$67`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_57: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(2064888674, false, `ComposableSingletons$MainActivityKt$68`.INSTANCE) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_58: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1446747991, false, `ComposableSingletons$MainActivityKt$69`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_59: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1406085451, false, `ComposableSingletons$MainActivityKt$70`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_60: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(770371508, false, `ComposableSingletons$MainActivityKt$72`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_61: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1858722093, false, `ComposableSingletons$MainActivityKt$73`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_62: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(340046436, false, `ComposableSingletons$MainActivityKt$74`.INSTANCE) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_63: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1123377067, false, `ComposableSingletons$MainActivityKt$75`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_64: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-77201644, false, `ComposableSingletons$MainActivityKt$76`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * lambda_65 to lambda_70 are plain content lambdas. lambda_69 wraps $81, but lambda_70 skips
     * to $83, because $82 is already held by lambda_7.
     */
    internal val lambda_65: Function2<Composer, Int, Unit> = composableLambdaInstance(908275619, false, `ComposableSingletons$MainActivityKt$77`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_66: Function2<Composer, Int, Unit> = composableLambdaInstance(-1132399486, false, `ComposableSingletons$MainActivityKt$78`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_67: Function2<Composer, Int, Unit> = composableLambdaInstance(1121892705, false, `ComposableSingletons$MainActivityKt$79`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_68: Function2<Composer, Int, Unit> = composableLambdaInstance(-918782400, false, `ComposableSingletons$MainActivityKt$80`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_69: Function2<Composer, Int, Unit> = composableLambdaInstance(1335509791, false, `ComposableSingletons$MainActivityKt$81`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_70: Function2<Composer, Int, Unit> = composableLambdaInstance(-705165314, false, `ComposableSingletons$MainActivityKt$83`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_71: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1644801951, false, `ComposableSingletons$MainActivityKt$84`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_72: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-395873154, false, `ComposableSingletons$MainActivityKt$85`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_73: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1858419037, false, `ComposableSingletons$MainActivityKt$86`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_74: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(919979795, false, `ComposableSingletons$MainActivityKt$87`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_75: Function2<Composer, Int, Unit> = composableLambdaInstance(208344692, false, `ComposableSingletons$MainActivityKt$88`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_76: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1133596881, false, `ComposableSingletons$MainActivityKt$89`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_77: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1572747986, false, `ComposableSingletons$MainActivityKt$90`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_78: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(71147385, false, `ComposableSingletons$MainActivityKt$91`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_79: Function2<Composer, Int, Unit> = composableLambdaInstance(-1820142328, false, `ComposableSingletons$MainActivityKt$92`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_80: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(975272397, false, `ComposableSingletons$MainActivityKt$94`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_81: Function2<Composer, Int, Unit> = composableLambdaInstance(1693483685, false, `ComposableSingletons$MainActivityKt$95`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_82: Function2<Composer, Int, Unit> = composableLambdaInstance(-1430274940, false, `ComposableSingletons$MainActivityKt$96`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_83: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-331634746, false, `ComposableSingletons$MainActivityKt$97`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_84: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1976048925, false, `ComposableSingletons$MainActivityKt$98`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * lambda_85 to lambda_88 are a contiguous LazyItemScope run wrapping $99 to $102.
     */
    internal val lambda_85: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1677601248, false, `ComposableSingletons$MainActivityKt$99`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_86: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1183950916, false, `ComposableSingletons$MainActivityKt$100`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_87: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-52271774, false, `ComposableSingletons$MainActivityKt$101`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_88: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1729278863, false, `ComposableSingletons$MainActivityKt$102`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_89: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1895629346, false, `ComposableSingletons$MainActivityKt$103`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * lambda_89 wraps $103 and lambda_90 wraps $105, because $104 belongs to lambda_9. Gaps like
     * this are normal, since every wrapped class appears exactly once across the object.
     */
    internal val lambda_90: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1185190364, false, `ComposableSingletons$MainActivityKt$105`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_91: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-879881663, false, `ComposableSingletons$MainActivityKt$106`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_92: Function2<Composer, Int, Unit> = composableLambdaInstance(-1530340760, false, `ComposableSingletons$MainActivityKt$107`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_93: Function2<Composer, Int, Unit> = composableLambdaInstance(-264269975, false, `ComposableSingletons$MainActivityKt$108`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_94: Function2<Composer, Int, Unit> = composableLambdaInstance(1001800810, false, `ComposableSingletons$MainActivityKt$109`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_95: Function2<Composer, Int, Unit> = composableLambdaInstance(-2106836401, false, `ComposableSingletons$MainActivityKt$110`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_96: Function2<Composer, Int, Unit> = composableLambdaInstance(1285666502, false, `ComposableSingletons$MainActivityKt$111`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_97: Function2<Composer, Int, Unit> = composableLambdaInstance(-761024916, false, `ComposableSingletons$MainActivityKt$112`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_98: Function2<Composer, Int, Unit> = composableLambdaInstance(505045869, false, `ComposableSingletons$MainActivityKt$113`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_99: Function2<Composer, Int, Unit> = composableLambdaInstance(1771116654, false, `ComposableSingletons$MainActivityKt$114`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * From lambda_100 onward the wrapped classes restart low, from $3 up to $18. For example,
     * lambda_100 wraps $3 and lambda_114 wraps $18, so the two numbering schemes differ by 97 in
     * this stretch only.
     */
    internal val lambda_100: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(150613077, false, `ComposableSingletons$MainActivityKt$3`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_101: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1416683862, false, `ComposableSingletons$MainActivityKt$4`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_102: Function2<Composer, Int, Unit> = composableLambdaInstance(-2043897162, false, `ComposableSingletons$MainActivityKt$5`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_103: Function2<Composer, Int, Unit> = composableLambdaInstance(-777826377, false, `ComposableSingletons$MainActivityKt$6`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_104: Function2<Composer, Int, Unit> = composableLambdaInstance(488244408, false, `ComposableSingletons$MainActivityKt$7`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_105: Function2<Composer, Int, Unit> = composableLambdaInstance(1754315193, false, `ComposableSingletons$MainActivityKt$8`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_106: Function2<Composer, Int, Unit> = composableLambdaInstance(-1274581318, false, `ComposableSingletons$MainActivityKt$9`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_107: Function2<Composer, Int, Unit> = composableLambdaInstance(-8510533, false, `ComposableSingletons$MainActivityKt$10`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_108: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1096758464, false, `ComposableSingletons$MainActivityKt$11`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_109: Function2<Composer, Int, Unit> = composableLambdaInstance(753229736, false, `ComposableSingletons$MainActivityKt$12`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_110: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1141448868, false, `ComposableSingletons$MainActivityKt$14`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_111: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1610425179, false, `ComposableSingletons$MainActivityKt$15`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_112: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-203611354, false, `ComposableSingletons$MainActivityKt$16`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_113: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1641282010, false, `ComposableSingletons$MainActivityKt$17`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Every wrapped class, from $1 to $114, is used by exactly one field, and every field has a
     * distinct key. A new entry needs its own class and its own key value. Giving two lambdas the
     * same key gives their groups the same key, and the runtime can then no longer tell them apart
     * by key.
     */
    internal val lambda_114: Function2<Composer, Int, Unit> = composableLambdaInstance(-2091483920, false, `ComposableSingletons$MainActivityKt$18`.INSTANCE) as Function2<Composer, Int, Unit>
}
