/*
 * Computes the orientation of JPEG captures and writes it back to files. readExifOrientation walks
 * the JPEG marker segments to the Exif APP1 block and reads the orientation tag as degrees.
 * getCaptureOrientation and getPhotoRotation add the per-facing extra orientation stored by
 * CameraDeviceHelper. getCaptureOrientation also adds a per-model screen correction and converts
 * the sum through toExifOrientation, mirrored for a mirrored front camera. setExifOrientation
 * stores a value into a file's orientation attribute through ExifInterface.
 */
package com.renvozo.library.account.camera.library.util;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Build;
import android.view.Surface;

import com.renvozo.library.account.camera.library.MTCamera.Facing;
import com.renvozo.library.account.util.AccountSdkLog;

import java.io.IOException;

public class ExifUtils {

    private static final String TAG = "ExifUtils";

    /**
     * 图像正常显示的方向。
     */
    public static final int ORIENTATION_NORMAL = ExifInterface.ORIENTATION_NORMAL;

    /**
     * 图像在顶端水平翻转。
     */
    public static final int ORIENTATION_FLIP_HORIZONTAL = ExifInterface.ORIENTATION_FLIP_HORIZONTAL;

    /**
     * 图片顶部和底部顺时针旋转180度。
     */
    public static final int ORIENTATION_ROTATE_180 = ExifInterface.ORIENTATION_ROTATE_180;

    /**
     * 图片的左侧反映图片的顶部。
     */
    public static final int ORIENTATION_FLIP_VERTICAL = ExifInterface.ORIENTATION_FLIP_VERTICAL;

    /**
     * 图片顶部反映图片的左侧。 这种组合意味着沿着从左上到右下的方向转置
     * 图片。
     */
    public static final int ORIENTATION_TRANSPOSE = ExifInterface.ORIENTATION_TRANSPOSE;

    /**
     * 图片顶部顺时针旋转90度。
     */
    public static final int ORIENTATION_ROTATE_90 = ExifInterface.ORIENTATION_ROTATE_90;

    /**
     * 图片的顶部反映图片的左侧。这种组合意味着沿着一个方向转换图片
     * 从右上到左下。
     */
    public static final int ORIENTATION_TRANSVERSE = ExifInterface.ORIENTATION_TRANSVERSE;

    /**
     * 图片顶部顺时针旋转270度。
     */
    public static final int ORIENTATION_ROTATE_270 = ExifInterface.ORIENTATION_ROTATE_270;

    /**
     * Writes degree unchanged as the orientation attribute string and saves the file in place. An
     * IOException from opening or saving is logged and not rethrown.
     */
    public static void setExifOrientation(String filepath, int degree) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
            AccountSdkLog.logDebug("exif:" + degree);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(degree));
            exif.saveAttributes();
        } catch (IOException ex) {
            AccountSdkLog.logError("cannot read exif");
        }
    }

    /**
     * 获取照片方向角
     *
     * @param data                照片数据
     * @param isFrontCam          是否是前置相机
     * @param mirrorFacing        是否镜像
     * @param displayOrientation, 指明旋转角度避免出现旋转暂时失效的问题。 这里指的是{@link android.view.OrientationEventListener} ，
     *                            这里和拍照是的角度还是有差异。
     * @return 照片方向角
     */
    public static int getCaptureOrientation(Context context, byte[] data, boolean isFrontCam, boolean mirrorFacing,
            int displayOrientation) {
        //照片原始方向角
        int rotation = readExifOrientation(data);
        //根据当前设备的旋转角度做出修正
        rotation += getScreenRotationCorrection(isFrontCam, displayOrientation);
        // rotation here is the Exif angle plus the model correction; the stored extra for this
        // facing is added next. A stored 1, 2 or 3 matches Surface.ROTATION_90/180/270 and is
        // scaled to 90, 180 or 270; any other stored number, such as 0 or 90, is taken as degrees.
        if (isFrontCam) {
            //前置相机
            int method = CameraDeviceHelper.getImageOrientation(context, Facing.FRONT);
            int extraRotation;
            if (method == Surface.ROTATION_90 || method == Surface.ROTATION_180 ||
                method == Surface.ROTATION_270) {
                extraRotation = method * 90;
            } else {
                // 直接取值
                extraRotation = method;
            }
            // Example: Exif 90, correction 0 and stored 1 give (90 + 90) % 360 = 180. Java's %
            // keeps the sign, so a negative sum stays negative; like any value other than 0, 90,
            // 180 or 270, it reaches the default case of toExifOrientation.
            rotation = (rotation + extraRotation) % 360;

        } else {
            //后置相机
            int method = CameraDeviceHelper.getImageOrientation(context, Facing.BACK);
            int extraRotation;
            if (method == Surface.ROTATION_90 || method == Surface.ROTATION_180 ||
                method == Surface.ROTATION_270) {
                extraRotation = method * 90;
            } else {
                // 直接取值
                extraRotation = method;
            }
            rotation = (rotation + extraRotation) % 360;
        }
        //是否需要翻转照片
        boolean flip = isFrontCam && mirrorFacing;

        // flip selects the mirrored code for each angle; for example, 180 becomes
        // ORIENTATION_FLIP_VERTICAL instead of ORIENTATION_ROTATE_180.
        int compassRotation = toExifOrientation(rotation, flip);

        return compassRotation;
    }

    /**
     * 获取相机为了获得正常显示到手机时候的方向的角度。及如果要让照片在手机的显示中正常显示，需要将照片进行旋转的角度，即为照片相对于当前手机的方向角
     *
     * @param isFrontCam
     * @param displayOrientation
     * @return
     */
    public static int getPhotoRotation(Context context, byte[] data, boolean isFrontCam, int displayOrientation) {
        //照片原始方向角
        int rotation = readExifOrientation(data);

        // Returns plain degrees: the Exif angle plus the stored per-facing extra, without the
        // model correction or any mirroring. method holds the raw stored value, and extraRotation
        // holds that value converted to degrees.
        int method;
        int extraRotation;

        //前置摄像头和后置摄像头保存的方向角记录是独立的
        if (isFrontCam) {
            method = CameraDeviceHelper.getImageOrientation(context, Facing.FRONT);

            if (method == Surface.ROTATION_90 || method == Surface.ROTATION_180 ||
                method == Surface.ROTATION_270) {
                extraRotation = method * 90;
            } else {
                // 直接取值
                extraRotation = method;
            }

            // Example: Exif 270 and stored 2 give (270 + 180) % 360 = 90.
            rotation = (rotation + extraRotation) % 360;

        } else {
            method = CameraDeviceHelper.getImageOrientation(context, Facing.BACK);

            if (method == Surface.ROTATION_90 || method == Surface.ROTATION_180 ||
                method == Surface.ROTATION_270) {
                extraRotation = method * 90;
            } else {
                // 直接取值
                extraRotation = method;
            }

            rotation = (rotation + extraRotation) % 360;

        }


        return rotation;
    }

    /**
     * 照片是否需要翻转
     *
     * @param isFrontCam
     * @return
     */
    public static boolean shouldMirror(Context context, boolean isFrontCam) {
        //是否需要翻转
        return isFrontCam && CameraDeviceHelper.isAutoMirror(context);
    }

    /**
     * 根据机型对屏幕旋转角度做修正
     *
     * @param diff
     * @return
     */
    private static int getScreenRotationCorrection(boolean isFrontCam, int diff) {
        // Only three device models get a correction; every other model returns 0 whatever diff is.
        AccountSdkLog.logDebug("isFrontCam : " + isFrontCam + " screenRotation = " + diff);
        // M032: the front camera adds 180 in landscape (diff 90 or 270) and 0 otherwise; the back
        // camera adds 0.
        if (Build.MODEL.equals("M032")) {
            AccountSdkLog.logDebug("M032");
            if (isFrontCam) {
                //前置相机，横屏旋转180度
                if (diff == 90 || diff == 270) {
                    diff = 180;
                } else {
                    diff = 0;
                }
            } else {
                //后置相机，未旋转，不需要修正
                diff = 0;
            }
        } else if (Build.MODEL.equals("M040")) {
            // M040 on KitKat or later, front camera: 90 and 270 give 0, and any other diff gives
            // 360 - diff (0 gives 360, 180 gives 180). Back camera: 90 and 270 give 180 - diff (90
            // gives 90, 270 gives -90), and any other diff gives 360 - diff.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isFrontCam) {
                    if (diff == 90 || diff == 270) {
                        diff = 0;
                    } else {
                        diff = 360 - diff;
                    }
                } else {
                    if (diff == 90 || diff == 270) {
                        diff = 180 - diff;
                    } else {
                        diff = 360 - diff;
                    }
                }
            } else {
                // M040 before KitKat: the front camera gives 450 - diff (0 gives 450, 90 gives
                // 360). The back camera gives 270 - diff in landscape and 450 - diff otherwise.
                // Sums above 360 are reduced by the caller's % 360.
                if (isFrontCam) {
                    diff = 450 - diff;
                } else {
                    if (diff == 90 || diff == 270) {
                        //横屏
                        diff = 270 - diff;
                    } else {
                        diff = 450 - diff;
                    }
                }
            }
        } else if (Build.MODEL.equals("HTC Incredible S")) {
            // HTC Incredible S uses the same table as M032.
            if (isFrontCam) {
                if (diff == 90 || diff == 270) {
                    diff = 180;
                } else {
                    diff = 0;
                }
            } else {
                diff = 0;
            }
        } else {
            //其他机型不需要修正
            diff = 0;
        }
        return diff;
    }

    /**
     * Returns the orientation in degrees (0, 90, 180 or 270). It returns 0 for null data,
     * malformed segments, missing Exif, or orientation codes that mirror the image.
     */
    public static int readExifOrientation(byte[] jpeg) {
        //照片数据为空
        if (jpeg == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // ISO/IEC 10918-1:1993(E)
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            // The while condition requires a 0xFF byte and steps past it, so offset now points at
            // the marker code.
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                // A second 0xFF is fill; offset stays on it so the next pass treats it as the
                // prefix.
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                // SOI and TEM carry no length field, so scanning continues right after the marker
                // code.
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = readValue(jpeg, offset, 2, false);
            if (length < 2 || offset + length > jpeg.length) {
                AccountSdkLog.logError("Invalid length");
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 &&
                readValue(jpeg, offset + 2, 4, false) == 0x45786966 &&
                readValue(jpeg, offset + 6, 2, false) == 0) {
                // Skips the 2-byte length and the 6-byte identifier, leaving offset at the TIFF
                // header and length as the bytes left in the block.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            // Other segments are skipped whole. Resetting length makes a scan that ends without
            // finding Exif fail the size check below.
            length = 0;
        }

        // JEITA CP-3451 Exif Version 2.2
        //
        // The structure of APP1 in JPEG
        //
        // +--------+--------+--------+--------+--------+--------+--------+--------+
        // | SOI    | APP1   |APP1    | TIFF   | IFD    | Direct |Direct  |Next    |
        // | (2byte)|Marker  |Size    |Header  |Offset  |Area    |Data    |IFD     |
        // |        |(2byte) |(2byte) |        | (4byte)|(Param) |Area    |Offsets |
        // +--------+--------+--------+---+----+--------+--------+--------+--------+
        //                                |
        // +--------+--------+--------+---+----+--------+--------+--------+--------+
        // |        |        |        |   |    |        |        |        |        |
        // |Count   |Unit    |Unit    |Unit    |Unit    |Unit    |Unit    |Padding |
        // |        |        |        |        |        |        |        |        |
        // +--------+--------+--------+--------+--------+--------+--------+--------+
        //
        // * The structure of app1Data[] ( also Derectory Entry Unit ) in JPEG
        //
        // +--------+--------+--------+--------+--------+
        // |        |        |        |        |        |
        // |Tag No  |Tag Type|Value Cnt | Value Offset |
        // |(2byte) |(2byte) | (4byte)  | (4byte)      |
        // |        |        |        |        |        |
        // +--------+--------+--------+--------+--------+

        // Sanity check - Size and TIFF Header
        if (length <= 8) {
            // Reached with length 0 when no Exif block was found, or when the block cannot hold
            // the 8-byte TIFF header plus a directory.
            AccountSdkLog.logWarning("Orientation not found");
            return 0;
        }
        // The first four bytes must be one of the two TIFF header forms. The first form marks
        // little-endian fields and the second big-endian, which decides how every later field is
        // read.
        if (readValue(jpeg, offset, 4, false) != 0x49492A00
            && readValue(jpeg, offset, 4, false) != 0x4D4D002A) {
            AccountSdkLog.logError("Invalid byte order");
            return 0;
        }

        // Check the byte order.
        boolean littleEndian = (readValue(jpeg, offset, 4, false) == 0x49492A00);

        // Check if offset to 0th IFD is reasonable.
        int additionalOffset = readValue(jpeg, offset + 4, 4, littleEndian) + 2;
        // The IFD0 offset is relative to the TIFF header. Adding 2 skips the two-byte entry count,
        // so offset lands on the first entry and the count is read just before it. The offset
        // cannot point inside the 8-byte header, hence the minimum of 10, nor past the block.
        // Example: the usual offset 8 gives 10.
        if (additionalOffset < 10 || additionalOffset > length) {

            AccountSdkLog.logError("Invalid offset");
            return 0;
        }
        offset += additionalOffset;
        length -= additionalOffset;

        // Get the number of entries.
        int entries = readValue(jpeg, offset - 2, 2, littleEndian);

        // Each directory entry is 12 bytes: tag (2), type (2), count (4) and value (4). The loop
        // stops when the counted entries or the remaining bytes run out.
        while (entries-- > 0 && length >= 12) {
            // Get the Tag No.
            int tag = readValue(jpeg, offset, 2, littleEndian);

            // Tag 0x0112 is the Exif orientation tag; its short value sits in the first two bytes
            // of the value field at offset + 8.
            if (tag == 0x0112) {
                // We found the tag. Now parse it.
                int orientation = readValue(jpeg, offset + 8, 2, littleEndian);
                // Only the four non-mirrored codes map to degrees; mirrored codes and unknown
                // values return 0.
                switch (orientation) {
                    case ORIENTATION_NORMAL:
                        return 0;
                    case ORIENTATION_ROTATE_180:
                        return 180;
                    case ORIENTATION_ROTATE_90:
                        return 90;
                    case ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        AccountSdkLog.logDebug("Unsupported orientation");
                        return 0;
                }
            } else {
                // Skip parsing other Tags.
                offset += 12;
            }
            length -= 12;
        }
        AccountSdkLog.logWarning("Orientation not found");

        return 0;
    }

    /**
     * Reads length bytes as an unsigned big-endian number; for little-endian it starts at the last
     * byte and walks back. Example: bytes 12 34 read as 0x1234 big-endian and 0x3412
     * little-endian. There are no bounds checks, so callers keep offset + length within data.
     */
    private static int readValue(byte[] data, int offset, int length, boolean littleEndian) {
        int value = 0;
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }
        while (length-- > 0) {
            value = (value << 8) | (data[offset] & 0xFF);
            offset += step;
        }
        return value;
    }

    /**
     * Maps a degree value to its Exif code, using the mirrored variant when flip is true. Any
     * value other than 0, 90, 180 or 270, including 360 or negatives, is treated as 0.
     */
    public static int toExifOrientation(int compassManufactureValue, boolean flip) {
        switch (compassManufactureValue) {
            case 0:
                return flip ? ORIENTATION_FLIP_HORIZONTAL : ORIENTATION_NORMAL;
            case 90:
                return flip ? ORIENTATION_TRANSPOSE : ORIENTATION_ROTATE_90;
            case 180:
                return flip ? ORIENTATION_FLIP_VERTICAL : ORIENTATION_ROTATE_180;
            case 270:
                return flip ? ORIENTATION_TRANSVERSE : ORIENTATION_ROTATE_270;
            default:
                return flip ? ORIENTATION_FLIP_HORIZONTAL : ORIENTATION_NORMAL;
        }
    }


}
