/*
 * Holds one full set of montage settings as a mutable, serializable object: four booleans, eleven
 * lists of doubles, and references to nested value objects for each adjustable feature. Each
 * nested static class only stores ints, doubles or a boolean behind a getter and setter, with no
 * range check or conversion, so readers get exactly what a caller set. A new instance starts with
 * every reference null and every number or flag at zero or false, so fields must be set before
 * their getters are dereferenced. clone() copies only the top level, so the copy and the original
 * share every nested bean and list.
 */
package com.elrovio.camera.montage.bean;

import java.io.Serializable;
import java.util.List;

public class MontagePersonalDataBean implements Cloneable, Serializable {

    /**
     * Returns a field-by-field copy made by Object.clone. The copy gets its own values for the
     * four booleans, but each nested bean and each List field still refers to the same object as
     * the original, so copy.getAge().setAge(30) also changes the original's age. Replacing a
     * nested object through a setter on the copy leaves the original untouched.
     */
    @Override
    public Object clone() {
        // Starts as null so the method still has a value to return if cloning throws.
        MontagePersonalDataBean o = null;
        try {
            // The cast holds because Object.clone returns an object of the runtime class, which is
            // this class or a subclass of it.
            o = (MontagePersonalDataBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only when the class does not implement Cloneable, and this
            // class does, so the branch is not expected to run; if it did, the trace would be
            // printed and null returned.
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Like every bean reference below, this is null until its setter runs, and its getter returns
     * that null rather than a default object.
     */
    private AgeBean age;//年龄
    private BodyBean body;//身材
    private ClothBean cloth;//衣服类型
    private ClothcolorBean clothcolor;//衣服颜色
    private EyeBean eye;//眼睛类别，眼睛变换参数
    private EyeballBean eyeball;//眼球移动参数
    private EyebrowBean eyebrow;//眉毛类型，眉毛参数
    private FaceBean face;//脸类型，脸参数
    private GlassesBean glasses;//眼镜类型，眼镜变换参数
    private HaircolorBean haircolor;//头发颜色
    private Hair1Bean hair1;//头发1类型，头发1参数
    private Hair2Bean hair2;//头发2类型，头发2参数
    private MouthBean mouth;//嘴参数
    private NeckBean neck;//脖子
    private NoseBean nose;//鼻子
    private RaceBean race;//种族
    private ShyBean shy;//脸红
    /**
     * Has no note of its own but behaves like the other bean fields: null until setSkinlevel is
     * called.
     */
    private SkinlevelBean skinlevel;
    private WrinkleBean wrinkle;//皱纹
    /**
     * A primitive, so an instance whose setGender was never called reports false.
     */
    private boolean gender;//性别
    private List<Double> glassesdata;//标记眼镜所在区域用的点
    /**
     * These hair lists, like glassesdata, are stored and returned as the very List object the
     * caller supplied. No size or element check is made, and each one is null until set.
     */
    private List<Double> hairbaldness;
    private List<Double> hairbang;
    private List<Double> hairbun;
    private List<Double> haircurl;
    private List<Double> hairlength;
    private List<Double> hairline;
    private List<Double> hairother;
    private List<Double> hairponytail;
    private List<Double> hairshavenhair;
    private List<Double> hairshortstraighthair;
    /**
     * The field keeps the is prefix while its accessors are isHasFg and setHasFg, so bean-style
     * tools see the property as hasFg.
     */
    private boolean isHasFg;//是否含有前景
    /**
     * Both start false; their accessors follow the same pattern as isHasFg, with the setter
     * dropping the field's is prefix.
     */
    private boolean isHasFreckle;
    private boolean isHasMole;
    private HatBean hat;//帽子
    private HatcolorBean hatcolor;//帽子颜色
    private MustacheBean mustache;//胡须
    private Mustache2Bean mustache2;

    /**
     * Returns null until setAge runs, so getAge().getAge() on a fresh object throws
     * NullPointerException.
     */
    public AgeBean getAge() {
        return age;
    }

    public BodyBean getBody() {
        return body;
    }

    public ClothBean getCloth() {
        return cloth;
    }

    public ClothcolorBean getClothcolor() {
        return clothcolor;
    }

    public EyeBean getEye() {
        return eye;
    }

    public EyeballBean getEyeball() {
        return eyeball;
    }

    public EyebrowBean getEyebrow() {
        return eyebrow;
    }

    public FaceBean getFace() {
        return face;
    }

    public GlassesBean getGlasses() {
        return glasses;
    }

    public HaircolorBean getHaircolor() {
        return haircolor;
    }

    public Hair2Bean getHair2() {
        return hair2;
    }

    public MouthBean getMouth() {
        return mouth;
    }

    public NeckBean getNeck() {
        return neck;
    }

    public NoseBean getNose() {
        return nose;
    }

    public RaceBean getRace() {
        return race;
    }

    public ShyBean getShy() {
        return shy;
    }

    public SkinlevelBean getSkinlevel() {
        return skinlevel;
    }

    public WrinkleBean getWrinkle() {
        return wrinkle;
    }

    public boolean isGender() {
        return gender;
    }

    /**
     * Returns the stored list itself, so edits through the returned list change this object's
     * data, and also any clone's, because clones share the list.
     */
    public List<Double> getGlassesdata() {
        return glassesdata;
    }

    public List<Double> getHairbaldness() {
        return hairbaldness;
    }

    public List<Double> getHairbang() {
        return hairbang;
    }

    public List<Double> getHairbun() {
        return hairbun;
    }

    public List<Double> getHaircurl() {
        return haircurl;
    }

    public List<Double> getHairlength() {
        return hairlength;
    }

    public List<Double> getHairline() {
        return hairline;
    }

    public List<Double> getHairother() {
        return hairother;
    }

    public List<Double> getHairponytail() {
        return hairponytail;
    }

    public List<Double> getHairshavenhair() {
        return hairshavenhair;
    }

    public List<Double> getHairshortstraighthair() {
        return hairshortstraighthair;
    }

    public boolean isHasFg() {
        return isHasFg;
    }

    public boolean isHasFreckle() {
        return isHasFreckle;
    }

    public boolean isHasMole() {
        return isHasMole;
    }

    public HatBean getHat() {
        return hat;
    }

    public HatcolorBean getHatcolor() {
        return hatcolor;
    }

    public MustacheBean getMustache() {
        return mustache;
    }

    public Mustache2Bean getMustache2() {
        return mustache2;
    }

    public Hair1Bean getHair1() {
        return hair1;
    }

    /**
     * Stores the reference as given. The caller's AgeBean stays shared, so later setAge(int) calls
     * on that bean show up here too.
     */
    public void setAge(AgeBean age) {
        this.age = age;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setCloth(ClothBean cloth) {
        this.cloth = cloth;
    }

    public void setClothcolor(ClothcolorBean clothcolor) {
        this.clothcolor = clothcolor;
    }

    public void setEye(EyeBean eye) {
        this.eye = eye;
    }

    public void setEyeball(EyeballBean eyeball) {
        this.eyeball = eyeball;
    }

    public void setEyebrow(EyebrowBean eyebrow) {
        this.eyebrow = eyebrow;
    }

    public void setFace(FaceBean face) {
        this.face = face;
    }

    public void setGlasses(GlassesBean glasses) {
        this.glasses = glasses;
    }

    public void setHaircolor(HaircolorBean haircolor) {
        this.haircolor = haircolor;
    }

    public void setHair2(Hair2Bean hair2) {
        this.hair2 = hair2;
    }

    public void setMouth(MouthBean mouth) {
        this.mouth = mouth;
    }

    public void setNeck(NeckBean neck) {
        this.neck = neck;
    }

    public void setNose(NoseBean nose) {
        this.nose = nose;
    }

    public void setRace(RaceBean race) {
        this.race = race;
    }

    public void setShy(ShyBean shy) {
        this.shy = shy;
    }

    public void setSkinlevel(SkinlevelBean skinlevel) {
        this.skinlevel = skinlevel;
    }

    public void setWrinkle(WrinkleBean wrinkle) {
        this.wrinkle = wrinkle;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    /**
     * Keeps the caller's reference without copying it. Passing null clears the data, and
     * getGlassesdata then returns null.
     */
    public void setGlassesdata(List<Double> glassesdata) {
        this.glassesdata = glassesdata;
    }

    public void setHairbaldness(List<Double> hairbaldness) {
        this.hairbaldness = hairbaldness;
    }

    public void setHairbang(List<Double> hairbang) {
        this.hairbang = hairbang;
    }

    public void setHairbun(List<Double> hairbun) {
        this.hairbun = hairbun;
    }

    public void setHaircurl(List<Double> haircurl) {
        this.haircurl = haircurl;
    }

    public void setHairlength(List<Double> hairlength) {
        this.hairlength = hairlength;
    }

    public void setHairline(List<Double> hairline) {
        this.hairline = hairline;
    }

    public void setHairother(List<Double> hairother) {
        this.hairother = hairother;
    }

    public void setHairponytail(List<Double> hairponytail) {
        this.hairponytail = hairponytail;
    }

    public void setHairshavenhair(List<Double> hairshavenhair) {
        this.hairshavenhair = hairshavenhair;
    }

    public void setHairshortstraighthair(List<Double> hairshortstraighthair) {
        this.hairshortstraighthair = hairshortstraighthair;
    }

    public void setHasFg(boolean hasFg) {
        isHasFg = hasFg;
    }

    public void setHasFreckle(boolean hasFreckle) {
        isHasFreckle = hasFreckle;
    }

    public void setHasMole(boolean hasMole) {
        isHasMole = hasMole;
    }

    public void setHat(HatBean hat) {
        this.hat = hat;
    }

    public void setHatcolor(HatcolorBean hatcolor) {
        this.hatcolor = hatcolor;
    }

    public void setMustache(MustacheBean mustache) {
        this.mustache = mustache;
    }

    public void setMustache2(Mustache2Bean mustache2) {
        this.mustache2 = mustache2;
    }

    public void setHair1(Hair1Bean hair1) {
        this.hair1 = hair1;
    }

    /**
     * Wraps a single int. Nothing limits it, so negative or very large ages are stored as given,
     * and a fresh bean reports 0.
     */
    public static class AgeBean implements Serializable {
        private int age;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    /**
     * Two doubles, both 0.0 on a new bean, so an unset scale reads as 0.0 rather than 1.0.
     */
    public static class BodyBean implements Serializable {
        private double movey;
        private double scale;

        public double getMovey() {
            return movey;
        }

        public double getScale() {
            return scale;
        }

        public void setMovey(double movey) {
            this.movey = movey;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }
    }

    /**
     * Holds a type number only; the number is not checked against any set of valid types here.
     */
    public static class ClothBean implements Serializable {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Stores two colour triples, r/g/b and r2/g2/b2, as plain ints. The setters do not clamp, so a
     * value such as 300 or -1 is kept unchanged, and any channel limit must be applied by whoever
     * sets or reads it.
     */
    public static class ClothcolorBean implements Serializable {
        private int cloth_b;
        private int cloth_b2;
        private int cloth_g;
        private int cloth_g2;
        private int cloth_r;
        private int cloth_r2;

        public int getCloth_b() {
            return cloth_b;
        }

        public int getCloth_b2() {
            return cloth_b2;
        }

        public int getCloth_g() {
            return cloth_g;
        }

        public int getCloth_g2() {
            return cloth_g2;
        }

        public int getCloth_r() {
            return cloth_r;
        }

        public int getCloth_r2() {
            return cloth_r2;
        }

        public void setCloth_b(int cloth_b) {
            this.cloth_b = cloth_b;
        }

        public void setCloth_b2(int cloth_b2) {
            this.cloth_b2 = cloth_b2;
        }

        public void setCloth_g(int cloth_g) {
            this.cloth_g = cloth_g;
        }

        public void setCloth_g2(int cloth_g2) {
            this.cloth_g2 = cloth_g2;
        }

        public void setCloth_r(int cloth_r) {
            this.cloth_r = cloth_r;
        }

        public void setCloth_r2(int cloth_r2) {
            this.cloth_r2 = cloth_r2;
        }
    }

    /**
     * Mixes types: offsets and scales are doubles, rotate and type are ints, and eyedouble is a
     * boolean that starts false. Because setRotate takes an int, a rotation such as 12.5 has to be
     * converted by the caller first, and a cast would store 12.
     */
    public static class EyeBean implements Serializable {
        private boolean eyedouble;
        private double movex;
        private double movey;
        private int rotate;
        private double scalex;
        private double scaley;
        private int type;

        public double getMovex() {
            return movex;
        }

        public double getMovey() {
            return movey;
        }

        public int getRotate() {
            return rotate;
        }

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public boolean isEyedouble() {
            return eyedouble;
        }

        public void setEyedouble(boolean eyedouble) {
            this.eyedouble = eyedouble;
        }

        public void setMovex(double movex) {
            this.movex = movex;
        }

        public void setMovey(double movey) {
            this.movey = movey;
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * movex is a double but movey is an int, so only the horizontal offset can hold a fraction. A
     * caller holding 2.7 for movey must convert it, and a plain cast stores 2.
     */
    public static class EyeballBean implements Serializable {
        private double movex;
        private int movey;

        public double getMovex() {
            return movex;
        }

        public int getMovey() {
            return movey;
        }

        public void setMovex(double movex) {
            this.movex = movex;
        }

        public void setMovey(int movey) {
            this.movey = movey;
        }
    }

    /**
     * Has the same transform fields as EyeBean, without eyedouble and with an added alpha double.
     * Alpha starts at 0.0 like the rest, and nothing here restricts it to a 0 to 1 range.
     */
    public static class EyebrowBean implements Serializable {
        private double alpha;
        private double movex;
        private double movey;
        private int rotate;
        private double scalex;
        private double scaley;
        private int type;

        public double getAlpha() {
            return alpha;
        }

        public double getMovex() {
            return movex;
        }

        public double getMovey() {
            return movey;
        }

        public int getRotate() {
            return rotate;
        }

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setAlpha(double alpha) {
            this.alpha = alpha;
        }

        public void setMovex(double movex) {
            this.movex = movex;
        }

        public void setMovey(double movey) {
            this.movey = movey;
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Only a type and two scale factors; unlike the eye, mouth and nose beans it carries no offset
     * fields.
     */
    public static class FaceBean implements Serializable {
        private double scalex;
        private double scaley;
        private int type;

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Offsets are ints while scales are doubles, so the stored shift is always a whole number but
     * the scale can be fractional, for example movex 3 with scalex 1.25.
     */
    public static class GlassesBean implements Serializable {
        private int movex;
        private int movey;
        private double scalex;
        private double scaley;
        private int type;

        public int getMovex() {
            return movex;
        }

        public int getMovey() {
            return movey;
        }

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setMovex(int movex) {
            this.movex = movex;
        }

        public void setMovey(int movey) {
            this.movey = movey;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A single r/g/b triple of unchecked ints, the same shape as HatcolorBean.
     */
    public static class HaircolorBean implements Serializable {
        private int hair_b;
        private int hair_g;
        private int hair_r;

        public int getHair_b() {
            return hair_b;
        }

        public int getHair_g() {
            return hair_g;
        }

        public int getHair_r() {
            return hair_r;
        }

        public void setHair_b(int hair_b) {
            this.hair_b = hair_b;
        }

        public void setHair_g(int hair_g) {
            this.hair_g = hair_g;
        }

        public void setHair_r(int hair_r) {
            this.hair_r = hair_r;
        }
    }

    /**
     * Field for field the same as Hair1Bean, but the two are separate classes, so one cannot be
     * passed where the other is expected without copying its values across.
     */
    public static class Hair2Bean implements Serializable {
        private double scalex;
        private double scaley;
        private int type;

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Stored in hair1; its type and both scales are zero on a new bean.
     */
    public static class Hair1Bean implements Serializable {
        private double scalex;
        private double scaley;
        private int type;

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * All four transform values are doubles here, unlike NoseBean, GlassesBean, ShyBean and
     * HatBean, whose offsets are ints.
     */
    public static class MouthBean implements Serializable {
        private double movex;
        private double movey;
        private double scalex;
        private double scaley;
        private int type;

        public double getMovex() {
            return movex;
        }

        public double getMovey() {
            return movey;
        }

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setMovex(double movex) {
            this.movex = movex;
        }

        public void setMovey(double movey) {
            this.movey = movey;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Carries only a type number, 0 until set.
     */
    public static class NeckBean implements Serializable {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Has int offsets and double scales, the same layout as GlassesBean, ShyBean and HatBean.
     */
    public static class NoseBean implements Serializable {
        private int movex;
        private int movey;
        private double scalex;
        private double scaley;
        private int type;

        public int getMovex() {
            return movex;
        }

        public int getMovey() {
            return movey;
        }

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setMovex(int movex) {
            this.movex = movex;
        }

        public void setMovey(int movey) {
            this.movey = movey;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Wraps one int code; this class does not define what each code means.
     */
    public static class RaceBean implements Serializable {
        private int race;

        public int getRace() {
            return race;
        }

        public void setRace(int race) {
            this.race = race;
        }
    }

    /**
     * Has the same five fields and types as NoseBean; a new instance has offsets 0, scales 0.0 and
     * type 0.
     */
    public static class ShyBean implements Serializable {
        private int movex;
        private int movey;
        private double scalex;
        private double scaley;
        private int type;

        public int getMovex() {
            return movex;
        }

        public int getMovey() {
            return movey;
        }

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setMovex(int movex) {
            this.movex = movex;
        }

        public void setMovey(int movey) {
            this.movey = movey;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Holds only a type int, 0 until set.
     */
    public static class SkinlevelBean implements Serializable {

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Three independent ints, one each for eye, forehead and mouth. Setting one does not affect
     * the others, and each starts at 0.
     */
    public static class WrinkleBean implements Serializable{
        private int eye;
        private int forehead;
        private int mouth;

        public int getEye() {
            return eye;
        }

        public int getForehead() {
            return forehead;
        }

        public int getMouth() {
            return mouth;
        }

        public void setEye(int eye) {
            this.eye = eye;
        }

        public void setForehead(int forehead) {
            this.forehead = forehead;
        }

        public void setMouth(int mouth) {
            this.mouth = mouth;
        }
    }

    /**
     * Same shape as NoseBean: whole-number offsets, fractional scales and a type.
     */
    public static class HatBean implements Serializable {
        private int movex;
        private int movey;
        private double scalex;
        private double scaley;
        private int type;

        public int getMovex() {
            return movex;
        }

        public int getMovey() {
            return movey;
        }

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setMovex(int movex) {
            this.movex = movex;
        }

        public void setMovey(int movey) {
            this.movey = movey;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Unchecked r/g/b ints like HaircolorBean; nothing keeps them within a byte range.
     */
    public static class HatcolorBean implements Serializable {
        private int hat_b;
        private int hat_g;
        private int hat_r;

        public int getHat_b() {
            return hat_b;
        }

        public int getHat_g() {
            return hat_g;
        }

        public int getHat_r() {
            return hat_r;
        }

        public void setHat_b(int hat_b) {
            this.hat_b = hat_b;
        }

        public void setHat_g(int hat_g) {
            this.hat_g = hat_g;
        }

        public void setHat_r(int hat_r) {
            this.hat_r = hat_r;
        }
    }

    /**
     * movex is an int but movey is a double, the reverse of EyeballBean, so only the vertical
     * offset can hold a fraction.
     */
    public static class MustacheBean implements Serializable {
        private int movex;
        private double movey;
        private double scalex;
        private double scaley;
        private int type;

        public int getMovex() {
            return movex;
        }

        public double getMovey() {
            return movey;
        }

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setMovex(int movex) {
            this.movex = movex;
        }

        public void setMovey(double movey) {
            this.movey = movey;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Type and scales only, with no offsets, unlike MustacheBean.
     */
    public static class Mustache2Bean implements Serializable  {
        private double scalex;
        private double scaley;
        private int type;

        public double getScalex() {
            return scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public int getType() {
            return type;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
