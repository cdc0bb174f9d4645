package com.selbelor.birdsbubblePopping.resources;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int notification_large=0x7f050009;
        public static final int notification_small=0x7f05000a;
        private drawable() {}
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070001;

        private integer() {}
    }
    public static final class xml {
        public static final int provider_paths=0x7f0d0000;
        private xml() {}
    }
}
