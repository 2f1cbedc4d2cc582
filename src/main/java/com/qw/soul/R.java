package com.qw.soul;

public final class R {
    private R() {

    }

    public static final class string {
        public static final int permission_jump_failed = 0x7f0f017a;
        public static final int permission_calender = 0x7f0f0176;
        public static final int permission_call = 0x7f0f0177;
        public static final int permission_camera = 0x7f0f0178;
        public static final int permission_contact = 0x7f0f0179;
        public static final int permission_location = 0x7f0f017b;
        public static final int permission_microphone = 0x7f0f017c;
        public static final int permission_phone_status = 0x7f0f017d;
        public static final int permission_sensor = 0x7f0f017e;
        public static final int permission_sms = 0x7f0f017f;
        public static final int permission_storage = 0x7f0f0180;
        public static final int permission_undefined = 0x7f0f0181;

        private string() {

        }
    }
}
