/*
 * Parses text such as "12dp", "1.5sp" or "50%" into the packed complex int that Android's
 * TypedValue uses for dimensions and fractions. parseDimension trims and checks the text, splits
 * the number from the unit with a regex, and looks the unit up in UNITS to set the type string,
 * the unit bits and a scale; encodeComplex then folds the scaled number into radix and mantissa
 * bits. parseValue reuses one static holder and one scale array, so a returned holder only ever
 * reflects the most recent call.
 */
package com.renvozo.library.eva;

import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DimensionParser {

    /**
     * Group 1 is an optional minus sign with digits and an optional fraction, and group 2 is
     * everything after it, so "12.5dp" gives "12.5" and "dp"; a leading '+' or '.' passes the
     * first-character check but fails this match.
     */
    private static final Pattern NUMBER_UNIT_PATTERN = Pattern.compile("(-?[0-9]+(?:\\.[0-9]+)?)(.*)");

    /**
     * Scratch slot for the unit's scale, written by applyUnit and read right after by
     * encodeComplex.
     */
    private static final float[] scaleOut = new float[1];
    private static final TypedValueHolder valueHolder = new TypedValueHolder();

    /**
     * Suffixes are compared exactly, so "%" and "%p" never clash; the percentage units scale by
     * 1/100, so 50% is encoded as 0.5.
     */
    private static final UnitSpec[] UNITS = {
            new UnitSpec("px", ChannelResources.ResourceEntry.TYPE_DIMEN, TypedValue.COMPLEX_UNIT_PX, 1.0f),
            new UnitSpec("dip", ChannelResources.ResourceEntry.TYPE_DIMEN, TypedValue.COMPLEX_UNIT_DIP, 1.0f),
            new UnitSpec("dp", ChannelResources.ResourceEntry.TYPE_DIMEN, TypedValue.COMPLEX_UNIT_DIP, 1.0f),
            new UnitSpec("sp", ChannelResources.ResourceEntry.TYPE_DIMEN, TypedValue.COMPLEX_UNIT_SP, 1.0f),
            new UnitSpec("pt", ChannelResources.ResourceEntry.TYPE_DIMEN, TypedValue.COMPLEX_UNIT_PT, 1.0f),
            new UnitSpec("in", ChannelResources.ResourceEntry.TYPE_DIMEN, TypedValue.COMPLEX_UNIT_IN, 1.0f),
            new UnitSpec("mm", ChannelResources.ResourceEntry.TYPE_DIMEN, TypedValue.COMPLEX_UNIT_MM, 1.0f),
            new UnitSpec("%", ChannelResources.ResourceEntry.TYPE_FRACTION, TypedValue.COMPLEX_UNIT_FRACTION, 1.0f / 100),
            new UnitSpec("%p", ChannelResources.ResourceEntry.TYPE_FRACTION, TypedValue.COMPLEX_UNIT_FRACTION_PARENT, 1.0f / 100)
    };

    /**
     * Returns the shared valueHolder on success and null on failure.
     */
    public static TypedValueHolder parseValue(String key, String str, boolean missUnitMakeError) {
        if (parseDimension(key, str, valueHolder, missUnitMakeError)) {
            return valueHolder;
        }
        return null;
    }

    public static boolean parseDimension(String key, String str, TypedValueHolder outValue, boolean missUnitMakeError) {
        str = str.trim();

        final int len = str.length();
        if (len <= 0) {
            return false;
        }

        final char[] chars = str.toCharArray();

        // Any character above 255 rejects the whole string before the regex runs.
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 255) {
                return false;
            }
        }

        // Quick first-character check, so "dp5" is rejected here.
        final char first = chars[0];
        if ((first < '0' || first > '9')
                && first != '.' && first != '-' && first != '+') {
            return false;
        }

        final Matcher matcher = NUMBER_UNIT_PATTERN.matcher(str);
        if (matcher.matches()) {
            final String number = matcher.group(1);
            final String unit = matcher.group(2);

            float value;
            try {
                value = Float.parseFloat(number);
            } catch (NumberFormatException e) {
                return false;
            }

            // The unit must follow the number directly: in "12 dp" group 2 is " dp", which starts
            // with a space, so this branch is skipped and, since it is not blank, the method
            // returns false.
            if (unit.length() > 0 && unit.charAt(0) != ' ') {
                boolean success = parseUnit(unit, outValue, scaleOut);
                if (success) {
                    encodeComplex(outValue, value, scaleOut[0]);
                    return true;
                }
                return false;
            }

            // Just the number, without a unit.
            if (unit.trim().length() == 0 && outValue != null) {
                if (missUnitMakeError) {
                    applyUnit(UNITS[1], outValue, scaleOut); // 按照dp处理
                    encodeComplex(outValue, value, scaleOut[0]);

                    // 需要单位
                    String msg = String.format("Dimension \"%1$s\" in attribute \"%2$s\" is missing unit!", str, key);
                    throw new Error(msg);
                } else {
                    outValue.type = "float";
                    outValue.data = Float.floatToIntBits(value);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Resets data to only the unit bits (COMPLEX_UNIT_SHIFT is 0), so the radix and mantissa OR-ed
     * in later start from clear bits.
     */
    private static void applyUnit(UnitSpec spec, TypedValueHolder outValue, float[] scaleOut) {
        outValue.type = spec.type;
        outValue.data = spec.unit << COMPLEX_UNIT_SHIFT;

        scaleOut[0] = spec.scale;
    }


    private static final int COMPLEX_UNIT_SHIFT = 0;
    private static final int COMPLEX_MANTISSA_SHIFT = 8;

    /*
     * Bits that provide the actual value of the complex data.
     */
    private static final int COMPLEX_MANTISSA_MASK = 0xFFFFFF;

    /**
     * Example: 12dp gives bits 12 << 23, whose low 23 bits are zero, so radix 23p0 with shift 23
     * gives mantissa 12; 1.5 gives bits 0xC00000, which has fraction bits and a magnitude under
     * 256, so radix 8p15 with shift 8 gives mantissa 0xC000.
     */
    private static void encodeComplex(TypedValueHolder value, float amount, float scale) {
        amount *= scale;

        boolean neg = amount < 0;
        if (neg) {
            amount = -amount;
        }
        // fixed point with 23 fractional bits
        long bits = (long) (amount * (1 << 23) + 0.5f);

        final int radix;
        final int shift;
        if ((bits & 0x7fffff) == 0) {
            // No fraction: keep the integer part.
            radix = TypedValue.COMPLEX_RADIX_23p0;
            shift = 23;
        } else if ((bits & 0xffffffffff800000L) == 0) {
            // Magnitude is zero -- can fit in 0 bits of precision.
            radix = TypedValue.COMPLEX_RADIX_0p23;
            shift = 0;
        } else if ((bits & 0xffffffff80000000L) == 0) {
            // Magnitude can fit in 8 bits of precision.
            radix = TypedValue.COMPLEX_RADIX_8p15;
            shift = 8;
        } else if ((bits & 0xffffff8000000000L) == 0) {
            // Magnitude can fit in 16 bits of precision.
            radix = TypedValue.COMPLEX_RADIX_16p7;
            shift = 16;
        } else {
            // Magnitude needs entire range, so no fractional part.
            radix = TypedValue.COMPLEX_RADIX_23p0;
            shift = 23;
        }
        int mantissa = (int) ((bits >> shift) & COMPLEX_MANTISSA_MASK);
        // A negative value is stored as the 24-bit two's complement of its mantissa, so -1 in
        // radix 23p0 becomes 0xFFFFFF.
        if (neg) {
            mantissa = (-mantissa) & COMPLEX_MANTISSA_MASK;
        }
        value.data |= (radix << TypedValue.COMPLEX_RADIX_SHIFT) | (mantissa << COMPLEX_MANTISSA_SHIFT);
    }


    /**
     * The suffix is trimmed and must match exactly, case included, so "DP" is rejected; on a
     * match, outValue and scaleOut[0] are set.
     */
    private static boolean parseUnit(String str, TypedValueHolder outValue,
                                     float[] scaleOut) {
        str = str.trim();
        for (UnitSpec spec : UNITS) {
            if (spec.suffix.equals(str)) {
                applyUnit(spec, outValue, scaleOut);
                return true;
            }
        }
        // missing or invalid unit
        return false;
    }

    /**
     * One accepted suffix, with the type string it sets, the TypedValue unit code and the factor
     * applied to the number before encoding.
     */
    private static final class UnitSpec {
        String suffix;
        String type;
        int unit;
        float scale;

        UnitSpec(String suffix, String type, int unit, float scale) {
            this.suffix = suffix;
            this.type = type;
            this.unit = unit;
            this.scale = scale;
        }
    }
}
