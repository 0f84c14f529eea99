package com.welvaren.app;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int widget_action_background = 2131230852;
        public static int widget_glass_background = 2131230853;
    }

    public static final class id {
        private id() {}
        public static int widget_exchange = 2131296454;
        public static int widget_expenses = 2131296455;
        public static int widget_photo = 2131296456;
        public static int widget_voice = 2131296457;
        public static int widget_voice_large = 2131296458;
    }

    public static final class layout {
        private layout() {}
        public static int widget_quick_actions = 2131492906;
        public static int widget_quick_voice = 2131492907;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131558428;
        public static int widget_quick_actions_name = 2131558545;
        public static int widget_quick_voice_name = 2131558546;
    }

    public static final class style {
        private style() {}
        public static int Theme_WelvaRen = 2131624207;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 2131755008;
        public static int widget_quick_actions_info = 2131755009;
        public static int widget_quick_voice_info = 2131755010;
    }
}
