package com.renvozo.library.camera.component.fdmanager;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int mtcamera_security_programs = 0x7f110005;
    }

    public static final class string {
        private string() {
        }

        public static final int mtcamera_system_htc = 0x7f0e056d;
        public static final int mtcamera_system_huawei = 0x7f0e056e;
        public static final int mtcamera_system_meizu = 0x7f0e056f;
        public static final int mtcamera_system_samsung = 0x7f0e0570;
        public static final int mtcamera_system_xiaomi = 0x7f0e0571;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] MTCameraLayout = {0x7f040117, 0x7f040118, 0x7f040119,
                0x7f04011a, 0x7f04011b, 0x7f04011c, 0x7f04029f, 0x7f0402a0, 0x7f0402a1, 0x7f0402a2,
                0x7f0402a3, 0x7f0402a4, 0x7f040357};

        public static final int MTCameraLayout_coverAnimDuration = 0;
        public static final int MTCameraLayout_coverBackgroundColor = 1;
        public static final int MTCameraLayout_coverColor = 2;
        public static final int MTCameraLayout_coverIcon = 3;
        public static final int MTCameraLayout_coverIconHeight = 4;
        public static final int MTCameraLayout_coverIconWidth = 5;
        public static final int MTCameraLayout_previewCoverAnimDuration = 6;
        public static final int MTCameraLayout_previewCoverAnimInterpolator = 7;
        public static final int MTCameraLayout_previewCoverColor = 8;
        public static final int MTCameraLayout_previewCoverIcon = 9;
        public static final int MTCameraLayout_previewCoverIconHeight = 10;
        public static final int MTCameraLayout_previewCoverIconWidth = 11;
        public static final int MTCameraLayout_surfaceCoverColor = 12;

        public static final int[] MTCameraSecurityProgram = {0x7f040095, 0x7f040240, 0x7f04026d,
                0x7f040280, 0x7f0403c9, 0x7f0403d2};

        public static final int MTCameraSecurityProgram_brand = 0;
        public static final int MTCameraSecurityProgram_manufacturer = 1;
        public static final int MTCameraSecurityProgram_name = 2;
        public static final int MTCameraSecurityProgram_packageName = 3;
        public static final int MTCameraSecurityProgram_type = 4;
        public static final int MTCameraSecurityProgram_value = 5;
    }

    public static final class attr {
        private attr() {
        }

        public static final int brand = 0x7f040095;
        public static final int coverAnimDuration = 0x7f040117;
        public static final int coverBackgroundColor = 0x7f040118;
        public static final int coverColor = 0x7f040119;
        public static final int coverIcon = 0x7f04011a;
        public static final int coverIconHeight = 0x7f04011b;
        public static final int coverIconWidth = 0x7f04011c;
        public static final int manufacturer = 0x7f040240;
        public static final int name = 0x7f04026d;
        public static final int packageName = 0x7f040280;
        public static final int previewCoverAnimDuration = 0x7f04029f;
        public static final int previewCoverAnimInterpolator = 0x7f0402a0;
        public static final int previewCoverColor = 0x7f0402a1;
        public static final int previewCoverIcon = 0x7f0402a2;
        public static final int previewCoverIconHeight = 0x7f0402a3;
        public static final int previewCoverIconWidth = 0x7f0402a4;
        public static final int surfaceCoverColor = 0x7f040357;
        public static final int type = 0x7f0403c9;
        public static final int value = 0x7f0403d2;
    }

}
