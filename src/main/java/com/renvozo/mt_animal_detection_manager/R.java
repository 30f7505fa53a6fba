package com.renvozo.mt_animal_detection_manager;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int brand = 2130968725;

    public static final int coverAnimDuration = 2130968855;

    public static final int coverBackgroundColor = 2130968856;

    public static final int coverColor = 2130968857;

    public static final int coverIcon = 2130968858;

    public static final int coverIconHeight = 2130968859;

    public static final int coverIconWidth = 2130968860;

    public static final int manufacturer = 2130969152;

    public static final int name = 2130969197;

    public static final int packageName = 2130969216;

    public static final int previewCoverAnimDuration = 2130969247;

    public static final int previewCoverAnimInterpolator = 2130969248;

    public static final int previewCoverColor = 2130969249;

    public static final int previewCoverIcon = 2130969250;

    public static final int previewCoverIconHeight = 2130969251;

    public static final int previewCoverIconWidth = 2130969252;

    public static final int surfaceCoverColor = 2130969431;

    public static final int type = 2130969545;

    public static final int value = 2130969554;
  }

  public static final class string {
    private string() {}

    public static final int mtcamera_system_htc = 2131625325;

    public static final int mtcamera_system_huawei = 2131625326;

    public static final int mtcamera_system_meizu = 2131625327;

    public static final int mtcamera_system_samsung = 2131625328;

    public static final int mtcamera_system_xiaomi = 2131625329;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] MTCameraLayout = {
      2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969431
    };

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

    public static final int[] MTCameraSecurityProgram = {
      2130968725, 2130969152, 2130969197, 2130969216, 2130969545, 2130969554
    };

    public static final int MTCameraSecurityProgram_brand = 0;

    public static final int MTCameraSecurityProgram_manufacturer = 1;

    public static final int MTCameraSecurityProgram_name = 2;

    public static final int MTCameraSecurityProgram_packageName = 3;

    public static final int MTCameraSecurityProgram_type = 4;

    public static final int MTCameraSecurityProgram_value = 5;
  }

  public static final class xml {
    private xml() {}

    public static final int mtcamera_security_programs = 2131820549;
  }
}
