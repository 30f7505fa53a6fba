/*
 * Maps a fixed set of numbered protocol-buffer fields onto boxed Java fields and arrays, and moves
 * them to and from the wire. writeTo walks the fields in ascending field number and emits only the
 * ones that are set, and computeSerializedSize walks the same list in the same order, adding up
 * the bytes each of those emissions costs. mergeFrom reads tags until tag 0 or until
 * super.mergeField declines one, routes each known tag to its field and hands every other tag to
 * the superclass. equals and hashCode cover every declared field plus the inherited unknownFields,
 * and these instance fields are the only state the five methods share.
 */
package com.google.android.gms.internal.measurement;

/**
 * Message class with optional fields and repeated fields numbered 1 to 46. Its writer, size
 * computation and parser must agree on each field's number and wire type, and on the rule that a
 * null field, empty array or null element is skipped.
 */
public final class na extends ExtendableMessage<na> {
    /**
     * Cache for emptyArray(). It is null until that method first runs, and afterwards it holds a
     * single zero-length na array that nothing in this class replaces.
     */
    private static volatile na[] emptyArray;
    /**
     * Field 1, an int32 read from tag 8. Every optional field in this class uses null to mean
     * absent: writeTo and computeSerializedSize skip it, equals requires the other side to be null
     * too, and hashCode adds 0 for it. A present value of 0 is therefore different from null and
     * is still written.
     */
    public Integer d = null;
    /**
     * e, f and D are repeated message fields 2, 3 and 29. Parsing appends to them rather than
     * replacing them.
     */
    public ka[] e = ka.emptyArray();
    /**
     * e and f start as the arrays returned by ka.emptyArray() and qa.emptyArray(). mergeFrom never
     * writes into an existing array. It builds a new, larger array and reassigns the field, so
     * those starting arrays are never filled by this class.
     */
    public qa[] f = qa.emptyArray();
    /**
     * The Long fields are written with writeInt64 and read with readInt64 as varints (wire type
     * 0). In the standard varint encoding a negative long takes ten value bytes, so a small
     * negative value costs more space than a large positive one.
     */
    public Long g = null;
    public Long h = null;
    public Long i = null;
    public Long j = null;
    public Long k = null;
    /**
     * String fields are length-delimited (wire type 2). mergeFrom assigns each parsed string
     * straight to its field, so when a field number appears twice in the input the last occurrence
     * wins, unlike the array fields, which append.
     */
    public String l = null;
    public String m = null;
    public String n = null;
    public String o = null;
    /**
     * The Integer fields use writeInt32 and readInt32 under wire type 0. mergeFrom matches only
     * that wire type for them, so a value for one of these field numbers sent under another wire
     * type is passed to super.mergeField instead of being read here.
     */
    public Integer p = null;
    public String q = null;
    public String r = null;
    public String s = null;
    public Long t = null;
    public Long u = null;
    public String v = null;
    /**
     * The Boolean fields are field 20 (w) and field 28 (C). computeSerializedSize does not size
     * their values through the writer. It adds the tag size plus one byte, so true and false cost
     * the same.
     */
    public Boolean w = null;
    public String x = null;
    public Long y = null;
    public Integer z = null;
    public String A = null;
    public String B = null;
    public Boolean C = null;
    public ia[] D = ia.emptyArray();
    public String E = null;
    public Integer F = null;
    /**
     * G and H are private and nothing in this class exposes them. Here they are set only by
     * mergeFrom, from tags 256 and 264, yet they still take part in writeTo, the size, equals and
     * hashCode. M (field 38) and R (field 46) follow the same pattern.
     */
    private Integer G = null;
    private Integer H = null;
    public String I = null;
    public Long J = null;
    public Long K = null;
    public String L = null;
    private String M = null;
    public Integer N = null;
    public String O = null;
    /**
     * Field 44 is the only non-repeated nested message. Its whole encoded body sits inside one
     * length-delimited record, so its size comes from computeMessageSize rather than from a fixed
     * width.
     */
    public zzfe.zzb P = null;
    /**
     * Q holds the values of field 45. It is read in both packed and unpacked form but is always
     * written unpacked.
     */
    public int[] Q = ArrayUtil.emptyIntArray;
    /**
     * Field 46 is read from tag 368 (46 * 8). It is the highest field number this class handles,
     * so its tag is the last one the chain of checks in mergeFrom compares against.
     */
    private Long R = null;

    /**
     * Returns one shared empty array, created on first use. Because emptyArray is volatile, the second null
     * check inside the lock on ArrayUtil.lock keeps concurrent first callers from creating more than one.
     */
    public static na[] emptyArray() {
        // The first read happens without the lock, so every call after the cache is filled returns
        // without synchronizing.
        if (emptyArray == null) {
            synchronized (ArrayUtil.lock) {
                if (emptyArray == null) {
                    // Only a thread that still finds the cache null while it holds the lock
                    // reaches this line. Any thread that arrives later sees the stored array at
                    // the inner check and creates nothing.
                    emptyArray = new na[0];
                }
            }
        }
        // Every caller gets the same zero-length array. Sharing it is harmless because it has no
        // elements that could be changed.
        return emptyArray;
    }

    /**
     * All optional fields start as null and the array fields start as shared empty arrays, so a
     * new instance writes nothing except the superclass's part. The inherited b starts as null and
     * a starts as -1.
     */
    public na() {
        // Starting with no extra-field set means equals and hashCode treat a new instance the same
        // as one whose unknownFields is present but empty.
        this.unknownFields = null;
        // -1 is a value no real serialized size can take, so it cannot be mistaken for a computed
        // length.
        this.memoizedSerializedSize = -1;
    }

    /**
     * The writer and computeSerializedSize list the fields in the same order, with the same null
     * and empty tests. Adding a field means adding it to both, and also to mergeFrom, equals and
     * hashCode, or a written message will not read back or compare correctly.
     */
    @Override
    public final void writeTo(OutputWriter output) throws ProtocolExceptions.InvalidWireTypeException, InvalidProtocolBufferException {
        // Each field is copied to a local before the null test, so the test and the write both use
        // a single read of the field.
        Integer dValue = this.d;
        if (dValue != null) {
            // Tag 8 goes out before the value. In the standard encoding a negative int32 is
            // sign-extended to ten value bytes, and the size count has to match that.
            output.writeInt32(1, dValue.intValue());
        }
        ka[] eArray = this.e;
        // Null elements inside e are skipped when writing. The size computation below skips the
        // same elements, so both stay in step.
        if (eArray != null && eArray.length > 0) {
            // The loop bound and the element are taken from the array read fresh from the field on
            // each pass, while the guard above used the local copy. With no other writer during
            // the call, both refer to the same array.
            int index = 0;
            while (true) {
                ka[] eItems = this.e;
                if (index >= eItems.length) {
                    break;
                }
                ka eItem = eItems[index];
                if (eItem != null) {
                    // Each non-null element becomes its own length-prefixed record under tag 18 (2
                    // * 8 + 2), which is the tag mergeFrom looks for when it rebuilds e.
                    output.writeMessage(2, eItem);
                }
                index++;
            }
        }
        // Same walk as for e, but under field 3. An array holding only nulls passes the length
        // check yet writes nothing for this field.
        qa[] fArray = this.f;
        if (fArray != null && fArray.length > 0) {
            int index = 0;
            while (true) {
                qa[] fItems = this.f;
                if (index >= fItems.length) {
                    break;
                }
                qa fItem = fItems[index];
                if (fItem != null) {
                    // Each element is written with tag 26 (3 * 8 + 2), which mergeFrom's tag 26
                    // branch reads back into f.
                    output.writeMessage(3, fItem);
                }
                index++;
            }
        }
        // Fields are written in ascending field number. g, h, i and k go to fields 4 to 7, while j
        // is written later as field 26.
        Long gValue = this.g;
        if (gValue != null) {
            // Tag 32 (4 * 8) followed by a varint, which mergeFrom reads back into g.
            output.writeInt64(4, gValue.longValue());
        }
        Long hValue = this.h;
        if (hValue != null) {
            output.writeInt64(5, hValue.longValue());
        }
        Long iValue = this.i;
        if (iValue != null) {
            output.writeInt64(6, iValue.longValue());
        }
        Long kValue = this.k;
        if (kValue != null) {
            output.writeInt64(7, kValue.longValue());
        }
        String lValue = this.l;
        if (lValue != null) {
            // A string goes out as tag, length prefix, then bytes, and field 8 gives tag 66 (8 * 8
            // + 2). An empty string is still written; only a null one is skipped.
            output.writeString(8, lValue);
        }
        String mValue = this.m;
        if (mValue != null) {
            output.writeString(9, mValue);
        }
        String nValue = this.n;
        if (nValue != null) {
            output.writeString(10, nValue);
        }
        String oValue = this.o;
        if (oValue != null) {
            output.writeString(11, oValue);
        }
        Integer pValue = this.p;
        if (pValue != null) {
            // p is the only int32 among fields 8 to 14, and it is written under tag 96 (12 * 8).
            output.writeInt32(12, pValue.intValue());
        }
        String qValue = this.q;
        if (qValue != null) {
            output.writeString(13, qValue);
        }
        String rValue = this.r;
        if (rValue != null) {
            output.writeString(14, rValue);
        }
        // Field 15 is not written; s is field 16.
        String sValue = this.s;
        if (sValue != null) {
            // Tag 130 (16 * 8 + 2) is 128 or more, so as a varint it needs two bytes. The same
            // holds for every tag from field 16 upward in this class, since the largest, 368, is
            // still below 16384.
            output.writeString(16, sValue);
        }
        Long tValue = this.t;
        if (tValue != null) {
            output.writeInt64(17, tValue.longValue());
        }
        Long uValue = this.u;
        if (uValue != null) {
            output.writeInt64(18, uValue.longValue());
        }
        String vValue = this.v;
        if (vValue != null) {
            output.writeString(19, vValue);
        }
        Boolean wValue = this.w;
        if (wValue != null) {
            // writeBool emits tag 160 and then a single byte, and computeSerializedSize counts
            // exactly the tag size plus 1 for this field.
            output.writeBool(20, wValue.booleanValue());
        }
        String xValue = this.x;
        if (xValue != null) {
            output.writeString(21, xValue);
        }
        Long yValue = this.y;
        if (yValue != null) {
            output.writeInt64(22, yValue.longValue());
        }
        Integer zValue = this.z;
        if (zValue != null) {
            output.writeInt32(23, zValue.intValue());
        }
        String AValue = this.A;
        if (AValue != null) {
            // Fields 24 and 25 are both strings, written under tags 194 and 202.
            output.writeString(24, AValue);
        }
        String BValue = this.B;
        if (BValue != null) {
            output.writeString(25, BValue);
        }
        // mergeFrom matches on tag values, not on positions, so it reads j back from tag 208
        // wherever the writer puts it in the stream.
        Long jValue = this.j;
        if (jValue != null) {
            // Field 27 is not written. The next field, C, is field 28.
            output.writeInt64(26, jValue.longValue());
        }
        Boolean CValue = this.C;
        if (CValue != null) {
            // Tag 224 (28 * 8) takes two bytes and is followed by the one-byte boolean.
            output.writeBool(28, CValue.booleanValue());
        }
        // The third repeated message field. Each non-null element is written under tag 234 (29 * 8
        // + 2), which is the tag mergeFrom counts when it rebuilds D.
        ia[] DArray = this.D;
        if (DArray != null && DArray.length > 0) {
            int index = 0;
            while (true) {
                ia[] DItems = this.D;
                if (index >= DItems.length) {
                    break;
                }
                ia DItem = DItems[index];
                if (DItem != null) {
                    output.writeMessage(29, DItem);
                }
                index++;
            }
        }
        String EValue = this.E;
        if (EValue != null) {
            output.writeString(30, EValue);
        }
        Integer FValue = this.F;
        if (FValue != null) {
            // Fields 31, 32 and 33 are int32 values with tags 248, 256 and 264. G and H are
            // private, but they are written the same way as F.
            output.writeInt32(31, FValue.intValue());
        }
        Integer GValue = this.G;
        if (GValue != null) {
            output.writeInt32(32, GValue.intValue());
        }
        Integer HValue = this.H;
        if (HValue != null) {
            output.writeInt32(33, HValue.intValue());
        }
        String IValue = this.I;
        if (IValue != null) {
            output.writeString(34, IValue);
        }
        Long JValue = this.J;
        if (JValue != null) {
            // J and K go out under tags 280 and 288 as int64 varints.
            output.writeInt64(35, JValue.longValue());
        }
        Long KValue = this.K;
        if (KValue != null) {
            output.writeInt64(36, KValue.longValue());
        }
        String LValue = this.L;
        if (LValue != null) {
            output.writeString(37, LValue);
        }
        String MValue = this.M;
        if (MValue != null) {
            // M is private, but it is still written whenever it is set, as field 38 with tag 306.
            output.writeString(38, MValue);
        }
        Integer NValue = this.N;
        if (NValue != null) {
            output.writeInt32(39, NValue.intValue());
        }
        String OValue = this.O;
        if (OValue != null) {
            // Fields 40, 42 and 43 are not written by this class.
            output.writeString(41, OValue);
        }
        zzfe.zzb PValue = this.P;
        if (PValue != null) {
            // Field 44 is written under tag 354. The nested message carries its own length prefix,
            // so its contents do not affect how the fields after it are written.
            output.writeMessage(44, PValue);
        }
        int[] QArray = this.Q;
        // With no values nothing is emitted for field 45, so an empty Q and the starting empty
        // array produce the same bytes.
        if (QArray != null && QArray.length > 0) {
            int index = 0;
            while (true) {
                int[] QValues = this.Q;
                if (index >= QValues.length) {
                    break;
                }
                // Elements of an int array cannot be null, so unlike the message arrays there is
                // no per-element null check.
                int QValue = QValues[index];
                // Each element of Q gets its own tag for field 45 with wire type 0, so Q is
                // written unpacked. The reader above accepts both this form (tag 360) and the
                // packed form (tag 362).
                output.writeTag(45, 0);
                // The value goes out without a tag because writeTag already supplied one. For
                // example, the values {1, 300} produce a tag, 1 byte, a tag and 2 bytes: 2 + 1 + 2
                // + 2 = 7 bytes, the same total computeSerializedSize gives.
                output.writeInt32NoTag(QValue);
                index++;
            }
        }
        Long RValue = this.R;
        if (RValue != null) {
            // Tag 368 (46 * 8) is the highest tag this class writes itself.
            output.writeInt64(46, RValue.longValue());
        }
        // The superclass writes last, after every known field of this class.
        super.writeTo(output);
    }

    /**
     * Because na is final, the instanceof test accepts only na instances, which keeps equals
     * symmetric. Equality needs every declared field to match, with null matching only null, and
     * the extra-field sets to agree.
     */
    @Override
    public final boolean equals(Object obj) {
        // Self-comparison returns here before any field is read.
        if (obj == this) {
            return true;
        }
        // A null obj fails instanceof, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof na)) {
            return false;
        }
        na other = (na) obj;
        // Each optional field follows one pattern. A null here requires a null there, and a value
        // here is compared with its own equals, which returns false for a null argument under the
        // standard wrapper classes.
        Integer dValue = this.d;
        if (dValue == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!dValue.equals(other.d)) {
            return false;
        }
        // Arrays are compared through ArrayUtil.equals, not by reference, and hashed through
        // ArrayUtil.hashCode.
        if (!ArrayUtil.equals(this.e, other.e)) {
            return false;
        }
        if (!ArrayUtil.equals(this.f, other.f)) {
            return false;
        }
        Long gValue = this.g;
        if (gValue == null) {
            if (other.g != null) {
                return false;
            }
        } else if (!gValue.equals(other.g)) {
            return false;
        }
        Long hValue = this.h;
        if (hValue == null) {
            if (other.h != null) {
                return false;
            }
        } else if (!hValue.equals(other.h)) {
            return false;
        }
        Long iValue = this.i;
        if (iValue == null) {
            if (other.i != null) {
                return false;
            }
        } else if (!iValue.equals(other.i)) {
            return false;
        }
        // j is compared in declaration order, between i and k, not in the field-number order the
        // writer uses. The order only decides which difference is found first, not the result.
        Long jValue = this.j;
        if (jValue == null) {
            if (other.j != null) {
                return false;
            }
        } else if (!jValue.equals(other.j)) {
            return false;
        }
        Long kValue = this.k;
        if (kValue == null) {
            if (other.k != null) {
                return false;
            }
        } else if (!kValue.equals(other.k)) {
            return false;
        }
        String lValue = this.l;
        if (lValue == null) {
            if (other.l != null) {
                return false;
            }
        } else if (!lValue.equals(other.l)) {
            return false;
        }
        String mValue = this.m;
        if (mValue == null) {
            if (other.m != null) {
                return false;
            }
        } else if (!mValue.equals(other.m)) {
            return false;
        }
        String nValue = this.n;
        if (nValue == null) {
            if (other.n != null) {
                return false;
            }
        } else if (!nValue.equals(other.n)) {
            return false;
        }
        String oValue = this.o;
        if (oValue == null) {
            if (other.o != null) {
                return false;
            }
        } else if (!oValue.equals(other.o)) {
            return false;
        }
        Integer pValue = this.p;
        if (pValue == null) {
            if (other.p != null) {
                return false;
            }
        } else if (!pValue.equals(other.p)) {
            return false;
        }
        String qValue = this.q;
        if (qValue == null) {
            if (other.q != null) {
                return false;
            }
        } else if (!qValue.equals(other.q)) {
            return false;
        }
        String rValue = this.r;
        if (rValue == null) {
            if (other.r != null) {
                return false;
            }
        } else if (!rValue.equals(other.r)) {
            return false;
        }
        String sValue = this.s;
        if (sValue == null) {
            if (other.s != null) {
                return false;
            }
        } else if (!sValue.equals(other.s)) {
            return false;
        }
        Long tValue = this.t;
        if (tValue == null) {
            if (other.t != null) {
                return false;
            }
        } else if (!tValue.equals(other.t)) {
            return false;
        }
        Long uValue = this.u;
        if (uValue == null) {
            if (other.u != null) {
                return false;
            }
        } else if (!uValue.equals(other.u)) {
            return false;
        }
        String vValue = this.v;
        if (vValue == null) {
            if (other.v != null) {
                return false;
            }
        } else if (!vValue.equals(other.v)) {
            return false;
        }
        // Boolean.equals compares the wrapped values, so two distinct Boolean objects that both
        // hold true are equal.
        Boolean wValue = this.w;
        if (wValue == null) {
            if (other.w != null) {
                return false;
            }
        } else if (!wValue.equals(other.w)) {
            return false;
        }
        String xValue = this.x;
        if (xValue == null) {
            if (other.x != null) {
                return false;
            }
        } else if (!xValue.equals(other.x)) {
            return false;
        }
        Long yValue = this.y;
        if (yValue == null) {
            if (other.y != null) {
                return false;
            }
        } else if (!yValue.equals(other.y)) {
            return false;
        }
        Integer zValue = this.z;
        if (zValue == null) {
            if (other.z != null) {
                return false;
            }
        } else if (!zValue.equals(other.z)) {
            return false;
        }
        String AValue = this.A;
        if (AValue == null) {
            if (other.A != null) {
                return false;
            }
        } else if (!AValue.equals(other.A)) {
            return false;
        }
        String BValue = this.B;
        if (BValue == null) {
            if (other.B != null) {
                return false;
            }
        } else if (!BValue.equals(other.B)) {
            return false;
        }
        Boolean CValue = this.C;
        if (CValue == null) {
            if (other.C != null) {
                return false;
            }
        } else if (!CValue.equals(other.C)) {
            return false;
        }
        if (!ArrayUtil.equals(this.D, other.D)) {
            return false;
        }
        String EValue = this.E;
        if (EValue == null) {
            if (other.E != null) {
                return false;
            }
        } else if (!EValue.equals(other.E)) {
            return false;
        }
        Integer FValue = this.F;
        if (FValue == null) {
            if (other.F != null) {
                return false;
            }
        } else if (!FValue.equals(other.F)) {
            return false;
        }
        // The private fields G and H count toward equality like the public ones, so two messages
        // that differ only in a value set by parsing are unequal.
        Integer GValue = this.G;
        if (GValue == null) {
            if (other.G != null) {
                return false;
            }
        } else if (!GValue.equals(other.G)) {
            return false;
        }
        Integer HValue = this.H;
        if (HValue == null) {
            if (other.H != null) {
                return false;
            }
        } else if (!HValue.equals(other.H)) {
            return false;
        }
        String IValue = this.I;
        if (IValue == null) {
            if (other.I != null) {
                return false;
            }
        } else if (!IValue.equals(other.I)) {
            return false;
        }
        Long JValue = this.J;
        if (JValue == null) {
            if (other.J != null) {
                return false;
            }
        } else if (!JValue.equals(other.J)) {
            return false;
        }
        Long KValue = this.K;
        if (KValue == null) {
            if (other.K != null) {
                return false;
            }
        } else if (!KValue.equals(other.K)) {
            return false;
        }
        String LValue = this.L;
        if (LValue == null) {
            if (other.L != null) {
                return false;
            }
        } else if (!LValue.equals(other.L)) {
            return false;
        }
        String MValue = this.M;
        if (MValue == null) {
            if (other.M != null) {
                return false;
            }
        } else if (!MValue.equals(other.M)) {
            return false;
        }
        Integer NValue = this.N;
        if (NValue == null) {
            if (other.N != null) {
                return false;
            }
        } else if (!NValue.equals(other.N)) {
            return false;
        }
        String OValue = this.O;
        if (OValue == null) {
            if (other.O != null) {
                return false;
            }
        } else if (!OValue.equals(other.O)) {
            return false;
        }
        // The comparison uses P's own equals.
        zzfe.zzb PValue = this.P;
        if (PValue == null) {
            if (other.P != null) {
                return false;
            }
        } else if (!PValue.equals(other.P)) {
            return false;
        }
        if (!ArrayUtil.equals(this.Q, other.Q)) {
            return false;
        }
        Long RValue = this.R;
        if (RValue == null) {
            if (other.R != null) {
                return false;
            }
        } else if (!RValue.equals(other.R)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        // A non-empty b on this side must equal other.b. Otherwise other.b must be null or return
        // true from j(), so null and the j() case compare as the same.
        if (unknownFieldSet != null && !unknownFieldSet.isEmpty()) {
            // In this branch the result rests entirely on UnknownFieldSet.equals, with this side's
            // set as the receiver.
            return this.unknownFields.equals(other.unknownFields);
        }
        // This is reached when this side has no retained extra data, so the other side must have
        // none either. For example, a null set here and an empty set there gives true, while a
        // null set here and a non-empty set there gives false.
        UnknownFieldSet otherUnknownFieldSet = other.unknownFields;
        return otherUnknownFieldSet == null || otherUnknownFieldSet.isEmpty();
    }

    /**
     * The hash must give equal values for any two instances equals accepts. It therefore folds in
     * the same fields, in the same order equals visits them, and treats the extra-field set the
     * same way.
     */
    @Override
    public final int hashCode() {
        // The class name's hash seeds the result, so another message class with identical field
        // values would start from a different seed.
        int classHash = na.class.getName().hashCode();
        Integer dValue = this.d;
        // This stays 0 unless a non-empty unknownFields set is present.
        int unknownFieldsHash = 0;
        // 527 is 17 * 31, the usual seed. Each field's hash is added and the running total
        // multiplied by 31, so reordering these terms changes every hash value. A null field adds
        // 0.
        int result = ((((527 + classHash) * 31 + (dValue == null ? 0 : dValue.hashCode())) * 31 + ArrayUtil.hashCode(this.e)) * 31 + ArrayUtil.hashCode(this.f)) * 31;
        Long gValue = this.g;
        // Long.hashCode folds the high 32 bits into the low ones, so a g of 5 adds 5 to the
        // running result before the multiply. Int arithmetic wraps on overflow, which is
        // acceptable here because only agreement with equals matters.
        result = (result + (gValue == null ? 0 : gValue.hashCode())) * 31;
        Long hValue = this.h;
        result = (result + (hValue == null ? 0 : hValue.hashCode())) * 31;
        Long iValue = this.i;
        result = (result + (iValue == null ? 0 : iValue.hashCode())) * 31;
        Long jValue = this.j;
        // j is folded in declaration order, right after i, which is the same position equals
        // checks it in, not its field-number position in the writer.
        result = (result + (jValue == null ? 0 : jValue.hashCode())) * 31;
        Long kValue = this.k;
        result = (result + (kValue == null ? 0 : kValue.hashCode())) * 31;
        String lValue = this.l;
        result = (result + (lValue == null ? 0 : lValue.hashCode())) * 31;
        String mValue = this.m;
        result = (result + (mValue == null ? 0 : mValue.hashCode())) * 31;
        String nValue = this.n;
        result = (result + (nValue == null ? 0 : nValue.hashCode())) * 31;
        String oValue = this.o;
        result = (result + (oValue == null ? 0 : oValue.hashCode())) * 31;
        Integer pValue = this.p;
        result = (result + (pValue == null ? 0 : pValue.hashCode())) * 31;
        String qValue = this.q;
        result = (result + (qValue == null ? 0 : qValue.hashCode())) * 31;
        String rValue = this.r;
        result = (result + (rValue == null ? 0 : rValue.hashCode())) * 31;
        String sValue = this.s;
        result = (result + (sValue == null ? 0 : sValue.hashCode())) * 31;
        Long tValue = this.t;
        result = (result + (tValue == null ? 0 : tValue.hashCode())) * 31;
        Long uValue = this.u;
        result = (result + (uValue == null ? 0 : uValue.hashCode())) * 31;
        String vValue = this.v;
        result = (result + (vValue == null ? 0 : vValue.hashCode())) * 31;
        Boolean wValue = this.w;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a w set to false still
        // hashes differently from a null w, which adds 0.
        result = (result + (wValue == null ? 0 : wValue.hashCode())) * 31;
        String xValue = this.x;
        result = (result + (xValue == null ? 0 : xValue.hashCode())) * 31;
        Long yValue = this.y;
        result = (result + (yValue == null ? 0 : yValue.hashCode())) * 31;
        Integer zValue = this.z;
        result = (result + (zValue == null ? 0 : zValue.hashCode())) * 31;
        String AValue = this.A;
        result = (result + (AValue == null ? 0 : AValue.hashCode())) * 31;
        String BValue = this.B;
        result = (result + (BValue == null ? 0 : BValue.hashCode())) * 31;
        Boolean CValue = this.C;
        // The hash of array D is folded in right after C, in the same position D holds in equals.
        result = ((result + (CValue == null ? 0 : CValue.hashCode())) * 31 + ArrayUtil.hashCode(this.D)) * 31;
        String EValue = this.E;
        result = (result + (EValue == null ? 0 : EValue.hashCode())) * 31;
        Integer FValue = this.F;
        result = (result + (FValue == null ? 0 : FValue.hashCode())) * 31;
        Integer GValue = this.G;
        result = (result + (GValue == null ? 0 : GValue.hashCode())) * 31;
        Integer HValue = this.H;
        result = (result + (HValue == null ? 0 : HValue.hashCode())) * 31;
        String IValue = this.I;
        result = (result + (IValue == null ? 0 : IValue.hashCode())) * 31;
        Long JValue = this.J;
        result = (result + (JValue == null ? 0 : JValue.hashCode())) * 31;
        Long KValue = this.K;
        result = (result + (KValue == null ? 0 : KValue.hashCode())) * 31;
        String LValue = this.L;
        result = (result + (LValue == null ? 0 : LValue.hashCode())) * 31;
        String MValue = this.M;
        result = (result + (MValue == null ? 0 : MValue.hashCode())) * 31;
        Integer NValue = this.N;
        result = (result + (NValue == null ? 0 : NValue.hashCode())) * 31;
        String OValue = this.O;
        result = (result + (OValue == null ? 0 : OValue.hashCode())) * 31;
        zzfe.zzb PValue = this.P;
        // P and Q are folded in a single expression: P's hash, then times 31 plus Q's array hash,
        // then times 31 again. For example, with P null and a Q whose array hash is h, this step
        // turns a running result r into (r * 31 + h) * 31.
        result = ((result + (PValue == null ? 0 : PValue.hashCode())) * 31 + ArrayUtil.hashCode(this.Q)) * 31;
        Long RValue = this.R;
        // R is the last declared field and the last one folded in. The trailing multiply leaves
        // the extra-field hash as the final plain addend.
        result = (result + (RValue == null ? 0 : RValue.hashCode())) * 31;
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        // b adds to the hash only when it is non-null and its j() is false. This matches equals,
        // which treats a null b and one whose j() is true as equal, so equal messages still hash
        // the same.
        if (unknownFieldSet != null && !unknownFieldSet.isEmpty()) {
            unknownFieldsHash = this.unknownFields.hashCode();
        }
        // For a new instance every optional field adds 0, so only the class-name hash and the
        // ArrayUtil hashes of the four starting arrays can affect the result.
        return result + unknownFieldsHash;
    }

    /**
     * The result is valid only for the field values present while it runs. It reads every field
     * again on each call and stores nothing in this class.
     */
    @Override
    protected final int computeSerializedSize() {
        // The size starts from the superclass's share. Each field below must add exactly what the
        // writer emits for it, in the same null and empty cases, or the computed length will not
        // match the written bytes.
        int computeSize = super.computeSerializedSize();
        Integer dValue = this.d;
        if (dValue != null) {
            // computeInt32Size is called with the field number, just as writeInt32 is in the
            // writer, so it covers the same tagged record.
            computeSize += OutputWriter.computeInt32Size(1, dValue.intValue());
        }
        ka[] eArray = this.e;
        if (eArray != null && eArray.length > 0) {
            int index = 0;
            while (true) {
                ka[] eItems = this.e;
                if (index >= eItems.length) {
                    break;
                }
                ka eItem = eItems[index];
                if (eItem != null) {
                    // Each non-null element of e is counted under field 2. Nulls add nothing, just
                    // as writeTo writes nothing for them.
                    computeSize += OutputWriter.computeMessageSize(2, eItem);
                }
                index++;
            }
        }
        qa[] fArray = this.f;
        if (fArray != null && fArray.length > 0) {
            int index = 0;
            while (true) {
                qa[] fItems = this.f;
                if (index >= fItems.length) {
                    break;
                }
                qa fItem = fItems[index];
                if (fItem != null) {
                    // Same counting for f under field 3, again skipping null elements.
                    computeSize += OutputWriter.computeMessageSize(3, fItem);
                }
                index++;
            }
        }
        Long gValue = this.g;
        if (gValue != null) {
            // Fields 4 to 7 are int64 records: one tag byte plus one to ten value bytes each under
            // the standard varint encoding.
            computeSize += OutputWriter.computeInt64Size(4, gValue.longValue());
        }
        Long hValue = this.h;
        if (hValue != null) {
            computeSize += OutputWriter.computeInt64Size(5, hValue.longValue());
        }
        Long iValue = this.i;
        if (iValue != null) {
            computeSize += OutputWriter.computeInt64Size(6, iValue.longValue());
        }
        Long kValue = this.k;
        if (kValue != null) {
            computeSize += OutputWriter.computeInt64Size(7, kValue.longValue());
        }
        String lValue = this.l;
        if (lValue != null) {
            // A string record costs its tag, a length prefix and the string's UTF-8 bytes. Text
            // outside ASCII therefore adds more bytes than it has chars.
            computeSize += OutputWriter.computeStringSize(8, lValue);
        }
        String mValue = this.m;
        if (mValue != null) {
            computeSize += OutputWriter.computeStringSize(9, mValue);
        }
        String nValue = this.n;
        if (nValue != null) {
            computeSize += OutputWriter.computeStringSize(10, nValue);
        }
        String oValue = this.o;
        if (oValue != null) {
            computeSize += OutputWriter.computeStringSize(11, oValue);
        }
        Integer pValue = this.p;
        if (pValue != null) {
            computeSize += OutputWriter.computeInt32Size(12, pValue.intValue());
        }
        String qValue = this.q;
        if (qValue != null) {
            computeSize += OutputWriter.computeStringSize(13, qValue);
        }
        String rValue = this.r;
        if (rValue != null) {
            computeSize += OutputWriter.computeStringSize(14, rValue);
        }
        String sValue = this.s;
        if (sValue != null) {
            // From field 16 onward the tags take two bytes, so an empty s still costs 3 bytes: 2
            // for the tag and 1 for the zero length.
            computeSize += OutputWriter.computeStringSize(16, sValue);
        }
        Long tValue = this.t;
        if (tValue != null) {
            computeSize += OutputWriter.computeInt64Size(17, tValue.longValue());
        }
        Long uValue = this.u;
        if (uValue != null) {
            computeSize += OutputWriter.computeInt64Size(18, uValue.longValue());
        }
        String vValue = this.v;
        if (vValue != null) {
            computeSize += OutputWriter.computeStringSize(19, vValue);
        }
        Boolean wValue = this.w;
        if (wValue != null) {
            // A boolean always takes one value byte, so only the size of the field 20 tag varies.
            // The unboxing call has no other use here.
            wValue.booleanValue();
            // Tag 160 needs two bytes, so w adds 3 whenever it is set.
            computeSize += OutputWriter.computeTagSize(20) + 1;
        }
        String xValue = this.x;
        if (xValue != null) {
            computeSize += OutputWriter.computeStringSize(21, xValue);
        }
        Long yValue = this.y;
        if (yValue != null) {
            computeSize += OutputWriter.computeInt64Size(22, yValue.longValue());
        }
        Integer zValue = this.z;
        if (zValue != null) {
            computeSize += OutputWriter.computeInt32Size(23, zValue.intValue());
        }
        String AValue = this.A;
        if (AValue != null) {
            computeSize += OutputWriter.computeStringSize(24, AValue);
        }
        String BValue = this.B;
        if (BValue != null) {
            computeSize += OutputWriter.computeStringSize(25, BValue);
        }
        Long jValue = this.j;
        if (jValue != null) {
            // j is counted here at field 26, in the same place writeTo emits it. The total would
            // not change if it were counted elsewhere, but keeping the same order makes the two
            // methods easy to compare line by line.
            computeSize += OutputWriter.computeInt64Size(26, jValue.longValue());
        }
        Boolean CValue = this.C;
        if (CValue != null) {
            // C adds 3 bytes when it is set: two for tag 224 and one for the value.
            CValue.booleanValue();
            // Field 28 is sized the same way as field 20: tag plus one byte.
            computeSize += OutputWriter.computeTagSize(28) + 1;
        }
        ia[] DArray = this.D;
        if (DArray != null && DArray.length > 0) {
            int index = 0;
            while (true) {
                ia[] DItems = this.D;
                if (index >= DItems.length) {
                    break;
                }
                ia DItem = DItems[index];
                if (DItem != null) {
                    // Field 29 has a two-byte tag (234), so each non-null D element costs two
                    // bytes, plus its length prefix, plus its body.
                    computeSize += OutputWriter.computeMessageSize(29, DItem);
                }
                index++;
            }
        }
        String EValue = this.E;
        if (EValue != null) {
            computeSize += OutputWriter.computeStringSize(30, EValue);
        }
        Integer FValue = this.F;
        if (FValue != null) {
            // F, G and H follow the same int32 rule as d, so a negative value in any of them costs
            // ten value bytes.
            computeSize += OutputWriter.computeInt32Size(31, FValue.intValue());
        }
        Integer GValue = this.G;
        if (GValue != null) {
            computeSize += OutputWriter.computeInt32Size(32, GValue.intValue());
        }
        Integer HValue = this.H;
        if (HValue != null) {
            computeSize += OutputWriter.computeInt32Size(33, HValue.intValue());
        }
        String IValue = this.I;
        if (IValue != null) {
            computeSize += OutputWriter.computeStringSize(34, IValue);
        }
        Long JValue = this.J;
        if (JValue != null) {
            computeSize += OutputWriter.computeInt64Size(35, JValue.longValue());
        }
        Long KValue = this.K;
        if (KValue != null) {
            computeSize += OutputWriter.computeInt64Size(36, KValue.longValue());
        }
        String LValue = this.L;
        if (LValue != null) {
            computeSize += OutputWriter.computeStringSize(37, LValue);
        }
        String MValue = this.M;
        if (MValue != null) {
            computeSize += OutputWriter.computeStringSize(38, MValue);
        }
        Integer NValue = this.N;
        if (NValue != null) {
            // N is the last int32 field. O follows as field 41, and nothing is counted for field
            // 40.
            computeSize += OutputWriter.computeInt32Size(39, NValue.intValue());
        }
        String OValue = this.O;
        if (OValue != null) {
            computeSize += OutputWriter.computeStringSize(41, OValue);
        }
        zzfe.zzb PValue = this.P;
        if (PValue != null) {
            // Field 44 costs tag 354, a length prefix and the nested message's encoded size.
            computeSize += OutputWriter.computeMessageSize(44, PValue);
        }
        int[] QArray = this.Q;
        // An empty Q is skipped, so field 45 adds nothing, matching writeTo.
        if (QArray != null && QArray.length > 0) {
            int index = 0;
            // The Q values are summed first, then the per-element tag bytes are added once. For
            // example, three values of 1 byte each give 3 + 3 * 2 = 9. The factor of 2 holds
            // because tag 360 is at least 128.
            int dataSize = 0;
            int[] QValues;
            while (true) {
                QValues = this.Q;
                if (index >= QValues.length) {
                    break;
                }
                // Each value is sized on its own without a tag, so a negative int32 counts as ten
                // bytes here.
                dataSize += OutputWriter.computeInt32SizeNoTag(QValues[index]);
                index++;
            }
            // each element also carries a two-byte tag
            computeSize = computeSize + dataSize + (QValues.length * 2);
        }
        // R is read once. When it is null, the running total is returned unchanged.
        Long RValue = this.R;
        // R (field 46) is added last, matching its position at the end of the writer.
        return RValue != null ? computeSize + OutputWriter.computeInt64Size(46, RValue.longValue()) : computeSize;
    }

    /**
     * Scalar fields take the last value seen, the repeated fields append, and the nested message
     * in field 44 merges into any earlier one. The method returns this, both at tag 0 and when
     * super.mergeField declines a tag, so the caller always gets the same instance back.
     */
    @Override
    public final MutableMessage mergeFrom(InputReader input) {
        while (true) {
            // Each tag is field number * 8 + wire type. For example, 66 = 8 * 8 + 2 is field 8 as
            // a length-delimited string, and 8 = 1 * 8 + 0 is field 1 as a varint.
            int tag = input.readTag();
            if (tag != 0) {
                // The chain tests tags in ascending order. A tag is routed to a field only when
                // both its number and its wire type match one of the listed values.
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 32) {
                                if (tag != 40) {
                                    if (tag != 48) {
                                        if (tag != 56) {
                                            if (tag != 66) {
                                                if (tag != 74) {
                                                    if (tag != 82) {
                                                        if (tag != 90) {
                                                            if (tag != 96) {
                                                                if (tag != 106) {
                                                                    if (tag != 114) {
                                                                        if (tag != 130) {
                                                                            if (tag != 136) {
                                                                                if (tag != 144) {
                                                                                    if (tag != 154) {
                                                                                        if (tag != 160) {
                                                                                            if (tag != 170) {
                                                                                                if (tag != 176) {
                                                                                                    if (tag != 184) {
                                                                                                        if (tag != 194) {
                                                                                                            if (tag != 202) {
                                                                                                                if (tag != 208) {
                                                                                                                    if (tag != 224) {
                                                                                                                        if (tag != 234) {
                                                                                                                            if (tag != 242) {
                                                                                                                                if (tag != 248) {
                                                                                                                                    if (tag != 256) {
                                                                                                                                        if (tag != 264) {
                                                                                                                                            if (tag != 274) {
                                                                                                                                                if (tag != 280) {
                                                                                                                                                    if (tag != 288) {
                                                                                                                                                        if (tag != 298) {
                                                                                                                                                            if (tag != 306) {
                                                                                                                                                                if (tag != 312) {
                                                                                                                                                                    if (tag != 330) {
                                                                                                                                                                        if (tag != 354) {
                                                                                                                                                                            // Field 45 is the only field with two accepted tags,
                                                                                                                                                                            // because a repeated int32 may arrive packed or one
                                                                                                                                                                            // value per tag. Every other field accepts exactly
                                                                                                                                                                            // one tag, so, for example, a string sent for field
                                                                                                                                                                            // 1 goes to the superclass.
                                                                                                                                                                            if (tag != 360) {
                                                                                                                                                                                // Tag 362 is 45 * 8 + 2, the packed form: one length
                                                                                                                                                                                // prefix followed by all the values back to back.
                                                                                                                                                                                if (tag != 362) {
                                                                                                                                                                                    // 368 is the last known tag. Any larger tag, or any
                                                                                                                                                                                    // unlisted tag below it, falls into the superclass
                                                                                                                                                                                    // call.
                                                                                                                                                                                    if (tag != 368) {
                                                                                                                                                                                        // Any tag not matched above goes to the superclass.
                                                                                                                                                                                        // When that call returns false, parsing stops and
                                                                                                                                                                                        // returns this message with the fields read so far.
                                                                                                                                                                                        // Tag 0 is handled separately below.
                                                                                                                                                                                        if (!super.mergeField(input, tag)) {
                                                                                                                                                                                            return this;
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        // R is private, and this is the only assignment to
                                                                                                                                                                                        // it in this class.
                                                                                                                                                                                        this.R = input.readInt64();
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    // packed encoding: count the values first, then read them
                                                                                                                                                                                    int savedLimit = input.pushLimit(input.readInt32());
                                                                                                                                                                                    // The start position is remembered so the block can
                                                                                                                                                                                    // be read twice: once to count the values and once
                                                                                                                                                                                    // to store them.
                                                                                                                                                                                    int startPosition = input.getPosition();
                                                                                                                                                                                    int count = 0;
                                                                                                                                                                                    // Counting stops when the pushed limit is reached.
                                                                                                                                                                                    // For a 3-byte block holding the values 1, 2 and 3,
                                                                                                                                                                                    // the loop runs three times and count ends at 3.
                                                                                                                                                                                    while (input.getBytesUntilLimit() > 0) {
                                                                                                                                                                                        input.readInt32();
                                                                                                                                                                                        count++;
                                                                                                                                                                                    }
                                                                                                                                                                                    // Rewinding to the start of the block lets the fill
                                                                                                                                                                                    // loop read the same values again into an array of
                                                                                                                                                                                    // the right size.
                                                                                                                                                                                    input.rewindToPosition(startPosition);
                                                                                                                                                                                    int[] current = this.Q;
                                                                                                                                                                                    // A null Q counts as zero existing values, so
                                                                                                                                                                                    // nothing is copied.
                                                                                                                                                                                    int length = current == null ? 0 : current.length;
                                                                                                                                                                                    // Values from this block are appended after any
                                                                                                                                                                                    // values field 45 already holds from earlier tags or
                                                                                                                                                                                    // blocks. For example, 2 existing values plus a
                                                                                                                                                                                    // block of 3 gives a new array of 5, with the old
                                                                                                                                                                                    // values at indices 0 and 1.
                                                                                                                                                                                    int[] merged = new int[(count + length)];
                                                                                                                                                                                    if (length != 0) {
                                                                                                                                                                                        // Existing values keep their positions, and the new
                                                                                                                                                                                        // values start at index length.
                                                                                                                                                                                        System.arraycopy(this.Q, 0, merged, 0, length);
                                                                                                                                                                                    }
                                                                                                                                                                                    while (length < merged.length) {
                                                                                                                                                                                        // This reads exactly count values, the number found
                                                                                                                                                                                        // in the counting pass, so the fill loop consumes
                                                                                                                                                                                        // the whole block.
                                                                                                                                                                                        merged[length] = input.readInt32();
                                                                                                                                                                                        length++;
                                                                                                                                                                                    }
                                                                                                                                                                                    // Q now refers to the new array, and the earlier
                                                                                                                                                                                    // array object is left as it was.
                                                                                                                                                                                    this.Q = merged;
                                                                                                                                                                                    // savedLimit is handed back here only after every
                                                                                                                                                                                    // counted value has been read. Moving this call
                                                                                                                                                                                    // above the fill loop would leave the limit from c()
                                                                                                                                                                                    // in place for the rest of the message.
                                                                                                                                                                                    input.popLimit(savedLimit);
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                // Tag 360 is field 45 with wire type 0 (45 * 8),
                                                                                                                                                                                // meaning one value per tag. ProtoUtil.repeatedFieldCount receives 360 and
                                                                                                                                                                                // the input, and its result is used as the number of
                                                                                                                                                                                // new elements, including the one whose tag was just
                                                                                                                                                                                // read.
                                                                                                                                                                                int length = this.Q == null ? 0 : this.Q.length;
                                                                                                                                                                                int[] merged = new int[(ProtoUtil.repeatedFieldCount(input, 360) + length)];
                                                                                                                                                                                // The earlier values are copied first so the new
                                                                                                                                                                                // ones land after them.
                                                                                                                                                                                if (length != 0) {
                                                                                                                                                                                    System.arraycopy(this.Q, 0, merged, 0, length);
                                                                                                                                                                                }
                                                                                                                                                                                // A tag is read after each element except the last.
                                                                                                                                                                                // The last element's trailing tag is left for the
                                                                                                                                                                                // c() call at the top of the outer loop, so it is
                                                                                                                                                                                // dispatched normally. For example, a count of 3 on
                                                                                                                                                                                // an empty array fills indices 0 and 1 in this loop,
                                                                                                                                                                                // then index 2 below.
                                                                                                                                                                                while (length < merged.length - 1) {
                                                                                                                                                                                    merged[length] = input.readInt32();
                                                                                                                                                                                    // The tag read here is discarded, so the next
                                                                                                                                                                                    // readInt32 starts on the byte that follows it.
                                                                                                                                                                                    input.readTag();
                                                                                                                                                                                    length++;
                                                                                                                                                                                }
                                                                                                                                                                                // This assignment assumes at least one new element.
                                                                                                                                                                                // It relies on ProtoUtil.repeatedFieldCount returning a count of at least 1,
                                                                                                                                                                                // because otherwise index `length` would fall
                                                                                                                                                                                // outside `merged`.
                                                                                                                                                                                merged[length] = input.readInt32();
                                                                                                                                                                                // Q is replaced in a single assignment only after
                                                                                                                                                                                // every read has returned. If a read throws, Q keeps
                                                                                                                                                                                // its earlier array.
                                                                                                                                                                                this.Q = merged;
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            // Tag 354 is field 44 with wire type 2. When P is
                                                                                                                                                                            // already set, the new message is merged into it
                                                                                                                                                                            // instead of replacing it. A null P simply takes the
                                                                                                                                                                            // parsed message.
                                                                                                                                                                            zzfe.zzb message = input.readMessage(new zzfe.zzb());
                                                                                                                                                                            // The incoming message is fully parsed before P is
                                                                                                                                                                            // consulted, so the merge works on a complete
                                                                                                                                                                            // message.
                                                                                                                                                                            zzfe.zzb current = this.P;
                                                                                                                                                                            if (current != null) {
                                                                                                                                                                                // The merged result from build() is what P holds
                                                                                                                                                                                // afterwards, so a later tag 354 in the same input
                                                                                                                                                                                // merges into that result in turn.
                                                                                                                                                                                message = current.toBuilder().mergeFrom(message).build();
                                                                                                                                                                            }
                                                                                                                                                                            this.P = message;
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        // O is field 41 (tag 330). No branch handles fields
                                                                                                                                                                        // 40, 42 or 43, so their tags reach the superclass.
                                                                                                                                                                        this.O = input.readString();
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    // N is field 39, read from tag 312.
                                                                                                                                                                    this.N = input.readInt32();
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                // M is private, and this is the only assignment to
                                                                                                                                                                // it in this class.
                                                                                                                                                                this.M = input.readString();
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            this.L = input.readString();
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        // K is field 36 (tag 288), and J just below is field
                                                                                                                                                        // 35 (tag 280). Both are int64 varints.
                                                                                                                                                        this.K = input.readInt64();
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    this.J = input.readInt64();
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                this.I = input.readString();
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            // H is assigned only here, from tag 264.
                                                                                                                                            this.H = input.readInt32();
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        // G is assigned only here, from tag 256.
                                                                                                                                        this.G = input.readInt32();
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    // F is field 31, read from tag 248.
                                                                                                                                    this.F = input.readInt32();
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                // E is field 30, read from tag 242 as a string.
                                                                                                                                this.E = input.readString();
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            // Tag 234 is field 29 with wire type 2. It uses the
                                                                                                                            // same append pattern as fields 2 and 3: existing
                                                                                                                            // elements are kept, new ones go after them, and the
                                                                                                                            // last element's trailing tag is left for the outer
                                                                                                                            // loop.
                                                                                                                            int count = ProtoUtil.repeatedFieldCount(input, 234);
                                                                                                                            // A null D counts as empty, so nothing is copied.
                                                                                                                            ia[] current = this.D;
                                                                                                                            int length = current == null ? 0 : current.length;
                                                                                                                            // For example, 2 existing elements and a count of 3
                                                                                                                            // give an array of 5. Indices 0 and 1 keep the old
                                                                                                                            // objects, 2 and 3 are filled in the loop, and 4 is
                                                                                                                            // filled after it.
                                                                                                                            ia[] merged = new ia[(count + length)];
                                                                                                                            if (length != 0) {
                                                                                                                                System.arraycopy(this.D, 0, merged, 0, length);
                                                                                                                            }
                                                                                                                            while (length < merged.length - 1) {
                                                                                                                                // Each slot gets a new ia, so parsed elements never
                                                                                                                                // share an object with the existing ones or with
                                                                                                                                // each other.
                                                                                                                                merged[length] = new ia();
                                                                                                                                input.readMessage(merged[length]);
                                                                                                                                // The tag between elements is discarded, so the next
                                                                                                                                // readMessage starts at the following element's
                                                                                                                                // length prefix.
                                                                                                                                input.readTag();
                                                                                                                                length++;
                                                                                                                            }
                                                                                                                            // With a count of 1 the loop above does nothing, and
                                                                                                                            // this line fills the only new slot.
                                                                                                                            merged[length] = new ia();
                                                                                                                            input.readMessage(merged[length]);
                                                                                                                            // D is reassigned only after every element has been
                                                                                                                            // read, so a failing read leaves the earlier array
                                                                                                                            // in place.
                                                                                                                            this.D = merged;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        // C is field 28 (tag 224). In the usual protobuf
                                                                                                                        // reading, readBool turns any non-zero varint into
                                                                                                                        // true.
                                                                                                                        this.C = input.readBool();
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    // Tag 208 is field 26 (26 * 8). This is why j is
                                                                                                                    // written after B in the writer rather than between
                                                                                                                    // i and k.
                                                                                                                    this.j = input.readInt64();
                                                                                                                }
                                                                                                            } else {
                                                                                                                // B is field 25 (tag 202), and A just below is field
                                                                                                                // 24 (tag 194). Both are strings.
                                                                                                                this.B = input.readString();
                                                                                                            }
                                                                                                        } else {
                                                                                                            this.A = input.readString();
                                                                                                        }
                                                                                                    } else {
                                                                                                        // z is field 23, an int32 read from tag 184.
                                                                                                        this.z = input.readInt32();
                                                                                                    }
                                                                                                } else {
                                                                                                    // y is field 22, an int64 read from tag 176.
                                                                                                    this.y = input.readInt64();
                                                                                                }
                                                                                            } else {
                                                                                                // x is field 21, a string read from tag 170.
                                                                                                this.x = input.readString();
                                                                                            }
                                                                                        } else {
                                                                                            // Tags 160 and 224 (fields 20 and 28) are the two
                                                                                            // booleans w and C.
                                                                                            this.w = input.readBool();
                                                                                        }
                                                                                    } else {
                                                                                        // v is field 19, a string read from tag 154.
                                                                                        this.v = input.readString();
                                                                                    }
                                                                                } else {
                                                                                    // u is field 18 (tag 144), and t just below is field
                                                                                    // 17 (tag 136). Both are int64 varints.
                                                                                    this.u = input.readInt64();
                                                                                }
                                                                            } else {
                                                                                this.t = input.readInt64();
                                                                            }
                                                                        } else {
                                                                            // Tag 130 is field 16 with wire type 2 (16 * 8 + 2).
                                                                            // Field number 15 has no case here, so it falls
                                                                            // through to the superclass.
                                                                            this.s = input.readString();
                                                                        }
                                                                    } else {
                                                                        // r is field 14 (tag 114), and q just below is field
                                                                        // 13 (tag 106).
                                                                        this.r = input.readString();
                                                                    }
                                                                } else {
                                                                    this.q = input.readString();
                                                                }
                                                            } else {
                                                                // p is field 12, read from tag 96 as a varint.
                                                                this.p = input.readInt32();
                                                            }
                                                        } else {
                                                            this.o = input.readString();
                                                        }
                                                    } else {
                                                        this.n = input.readString();
                                                    }
                                                } else {
                                                    this.m = input.readString();
                                                }
                                            } else {
                                                // l, m, n and o are fields 8 to 11, read from tags
                                                // 66, 74, 82 and 90.
                                                this.l = input.readString();
                                            }
                                        } else {
                                            // k is field 7, read from tag 56.
                                            this.k = input.readInt64();
                                        }
                                    } else {
                                        this.i = input.readInt64();
                                    }
                                } else {
                                    // h is field 5 (tag 40), and i just above is field 6 (tag 48).
                                    this.h = input.readInt64();
                                }
                            } else {
                                // Tags 32, 40, 48 and 56 are fields 4 to 7 as varints. Field 7
                                // fills k, not j; j is filled by tag 208 (field 26).
                                this.g = input.readInt64();
                            }
                        } else {
                            // Tag 26 is field 3 with wire type 2. Parsed elements are appended to
                            // f, never replacing it, so repeated occurrences in one input
                            // accumulate.
                            int count = ProtoUtil.repeatedFieldCount(input, 26);
                            // A null f counts as zero existing elements.
                            qa[] current = this.f;
                            int length = current == null ? 0 : current.length;
                            // The new array holds the old elements followed by count new ones. For
                            // example, an empty f and a count of 2 give two slots, one filled in
                            // the loop and one after it.
                            qa[] merged = new qa[(count + length)];
                            if (length != 0) {
                                System.arraycopy(this.f, 0, merged, 0, length);
                            }
                            while (length < merged.length - 1) {
                                // Each slot gets a fresh qa that readMessage fills from the next
                                // length-delimited record.
                                merged[length] = new qa();
                                input.readMessage(merged[length]);
                                // The tag read here is discarded, so the next element's record is
                                // read from the byte after it.
                                input.readTag();
                                length++;
                            }
                            // The last new slot is filled outside the loop, so the tag after it
                            // stays unread for the outer loop to dispatch.
                            merged[length] = new qa();
                            input.readMessage(merged[length]);
                            // f is reassigned only after every element has been read, so a failing
                            // read leaves the earlier array in place.
                            this.f = merged;
                        }
                    } else {
                        // Tag 18 is field 2 with wire type 2. Each element is a fresh ka filled by
                        // input.a. The final element is read outside the loop so that its
                        // following tag is not consumed here.
                        int count = ProtoUtil.repeatedFieldCount(input, 18);
                        // A null e counts as zero existing elements, so nothing is copied.
                        ka[] current = this.e;
                        int length = current == null ? 0 : current.length;
                        // For example, 1 existing element and a count of 2 give an array of 3.
                        // Index 0 keeps the old object, index 1 is filled in the loop, and index 2
                        // after it.
                        ka[] merged = new ka[(count + length)];
                        if (length != 0) {
                            System.arraycopy(this.e, 0, merged, 0, length);
                        }
                        while (length < merged.length - 1) {
                            // Each slot gets a new ka, so parsed elements are separate objects
                            // from the ones already in e.
                            merged[length] = new ka();
                            input.readMessage(merged[length]);
                            // The tag read here is discarded, so the next readMessage begins at
                            // the following element's length prefix.
                            input.readTag();
                            length++;
                        }
                        // With a count of 1 the loop does nothing, and this line fills the single
                        // new slot.
                        merged[length] = new ka();
                        input.readMessage(merged[length]);
                        // e is reassigned only after every element has been read, so a failing
                        // read leaves the earlier array in place.
                        this.e = merged;
                    }
                } else {
                    // Tag 8 is field 1 with wire type 0 (1 * 8).
                    this.d = input.readInt32();
                }
            } else {
                // Tag 0 ends the loop and returns the message, so reading an empty input leaves
                // every field at its default.
                return this;
            }
        }
    }
}
