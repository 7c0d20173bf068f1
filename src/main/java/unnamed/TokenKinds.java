/*
 * Groups int kind codes into three nested interfaces of constants, plus NONE, FIRST and LAST at
 * the top level. Each KIND_n name carries its value in decimal; for example, KIND_50 is 0x32. All
 * values in the file are distinct. FIRST (0x33, 51) and LAST (0x37, 55) surround the ExtraKinds
 * values 52 to 54, so 51 through 55 form one unbroken run. None of the constants uses 12 or 27 to
 * 32.
 */
package unnamed;

/**
 * Interface fields are implicitly public static final, so the explicit modifiers change nothing.
 * Nested groups are referenced by qualified names such as TokenKinds.SymbolKinds.KIND_5.
 */
public interface TokenKinds {
    public static final int NONE = 0;
    public static final int FIRST = 0x33;
    public static final int LAST = 0x37;

    /**
     * Covers 5 to 9, 16 to 20, 25, 26, 33 and 50.
     */
    public interface SymbolKinds {
        public static final int KIND_50 = 0x32;
        public static final int KIND_33 = 0x21;
        public static final int KIND_9 = 9;
        public static final int KIND_8 = 8;
        public static final int KIND_7 = 7;
        public static final int KIND_6 = 6;
        public static final int KIND_5 = 5;
        public static final int KIND_19 = 0x13;
        public static final int KIND_18 = 0x12;
        public static final int KIND_17 = 0x11;
        public static final int KIND_16 = 0x10;
        public static final int KIND_20 = 0x14;
        public static final int KIND_25 = 0x19;
        public static final int KIND_26 = 0x1a;
    }

    /**
     * Covers 1 to 4, 10, 11, 13 to 15, 21 to 24, 34 to 49, 56 and 57.
     */
    public interface KeywordKinds {
        public static final int KIND_46 = 0x2e;
        public static final int KIND_45 = 0x2d;
        public static final int KIND_44 = 0x2c;
        public static final int KIND_43 = 0x2b;
        public static final int KIND_42 = 0x2a;
        public static final int KIND_41 = 0x29;
        public static final int KIND_40 = 0x28;
        public static final int KIND_39 = 0x27;
        public static final int KIND_38 = 0x26;
        public static final int KIND_37 = 0x25;
        public static final int KIND_36 = 0x24;
        public static final int KIND_35 = 0x23;
        public static final int KIND_34 = 0x22;
        public static final int KIND_24 = 0x18;
        public static final int KIND_23 = 0x17;
        public static final int KIND_22 = 0x16;
        public static final int KIND_21 = 0x15;
        public static final int KIND_15 = 0xf;
        public static final int KIND_14 = 0xe;
        public static final int KIND_13 = 0xd;
        public static final int KIND_11 = 0xb;
        public static final int KIND_10 = 0xa;
        public static final int KIND_4 = 4;
        public static final int KIND_3 = 3;
        public static final int KIND_2 = 2;
        public static final int KIND_1 = 1;
        public static final int KIND_47 = 0x2f;
        public static final int KIND_48 = 0x30;
        public static final int KIND_49 = 0x31;
        public static final int KIND_56 = 0x38;
        public static final int KIND_57 = 0x39;
    }

    public interface ExtraKinds {
        public static final int KIND_52 = 0x34;
        public static final int KIND_53 = 0x35;
        public static final int KIND_54 = 0x36;
    }
}
