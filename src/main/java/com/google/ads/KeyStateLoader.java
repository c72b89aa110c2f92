/*
 * Turns the first 256 key bytes into the 64 int state words s0..s63 of a BitslicedCipher, then
 * scrambles them with a fixed network of AND, OR, XOR and NOT operations. The constructor binds
 * the loader to one cipher, and loadState writes straight into that cipher's s and t fields, so
 * the cipher's state after the call is the result and nothing is returned. Each word is packed
 * from four bytes, least significant byte first. The network reads and overwrites state words and
 * temporaries in a fixed sequence, so its statements cannot be reordered without changing the
 * output.
 */
package com.google.ads;

/**
 * A {@link com.google.ads.BitslicedCipher.KeyLoader} class that loads
 * 256 bytes of state into the instance variables of a
 * {@link com.google.ads.BitslicedCipher} instance and then mixes them.
 */
class KeyStateLoader implements BitslicedCipher.KeyLoader {

  /**
   * Cipher whose s0..s63 and t0..t81 fields loadState overwrites. Because it is final, it stays
   * the same instance for the life of this loader, so every call to loadState replaces that one
   * cipher's state instead of building a new one.
   */
  final BitslicedCipher cipher;

  /**
   * Keeps the given reference as is; the cipher's fields are written only later, when loadState
   * runs. A null argument is accepted here and fails with a NullPointerException on the first
   * statement of loadState.
   */
  KeyStateLoader(BitslicedCipher cipher) {
    this.cipher = cipher;
  }

  /**
   * Reads keyBytes[0] through keyBytes[255] into s0..s63, then runs the mixing network, which
   * rewrites many of those words and leaves its intermediate values in t0..t81. keyBytes must hold
   * at least 256 bytes, and bytes past index 255 are ignored. A null array throws
   * NullPointerException before any field is set. A shorter array throws
   * ArrayIndexOutOfBoundsException partway through, after the words from complete groups of four
   * have been stored. With 10 bytes, for example, s0 and s1 are written and s2 fails on index 10,
   * which leaves the cipher half loaded.
   */
  @Override
  public void loadState(byte[] keyBytes, byte[] tweakBytes) {
    /* ((byte) x) & 0xff is used here instead of just (x) to prevent
     * sign-extension when a byte is cast as an integer, as Java loves to do. */
    cipher.s0 = ((keyBytes[0] & 0xff)) |
        ((keyBytes[1] & 0xff) << 8) |
        ((keyBytes[2] & 0xff) << 16) |
        ((keyBytes[3] & 0xff) << 24);
    // Word k always takes bytes 4k to 4k+3, with the lowest index in the low eight bits. For
    // example, bytes 4..7 equal to 0x01, 0x02, 0x03, 0x04 give s1 = 0x04030201. The four masked
    // bytes occupy disjoint bit ranges, so OR simply joins them.
    cipher.s1 = ((keyBytes[4] & 0xff)) |
        ((keyBytes[5] & 0xff) << 8) |
        ((keyBytes[6] & 0xff) << 16) |
        ((keyBytes[7] & 0xff) << 24);
    // No mask is needed after the top shift. If keyBytes[11] is (byte) 0x80, the masked 0x80
    // shifted left by 24 gives 0x80000000, so s2 is negative. The bitwise mixing treats it as just
    // another pattern with bit 31 set.
    cipher.s2 = ((keyBytes[8] & 0xff)) |
        ((keyBytes[9] & 0xff) << 8) |
        ((keyBytes[10] & 0xff) << 16) |
        ((keyBytes[11] & 0xff) << 24);
    // Without the mask, a byte of 0x80 at index 12 would widen to 0xFFFFFF80, and the OR would set
    // bits 8 to 31 of s3, hiding the other three bytes; with the mask it contributes only 0x80.
    cipher.s3 = ((keyBytes[12] & 0xff)) |
        ((keyBytes[13] & 0xff) << 8) |
        ((keyBytes[14] & 0xff) << 16) |
        ((keyBytes[15] & 0xff) << 24);
    cipher.s4 = ((keyBytes[16] & 0xff)) |
        ((keyBytes[17] & 0xff) << 8) |
        ((keyBytes[18] & 0xff) << 16) |
        ((keyBytes[19] & 0xff) << 24);
    cipher.s5 = ((keyBytes[20] & 0xff)) |
        ((keyBytes[21] & 0xff) << 8) |
        ((keyBytes[22] & 0xff) << 16) |
        ((keyBytes[23] & 0xff) << 24);
    cipher.s6 = ((keyBytes[24] & 0xff)) |
        ((keyBytes[25] & 0xff) << 8) |
        ((keyBytes[26] & 0xff) << 16) |
        ((keyBytes[27] & 0xff) << 24);
    cipher.s7 = ((keyBytes[28] & 0xff)) |
        ((keyBytes[29] & 0xff) << 8) |
        ((keyBytes[30] & 0xff) << 16) |
        ((keyBytes[31] & 0xff) << 24);
    cipher.s8 = ((keyBytes[32] & 0xff)) |
        ((keyBytes[33] & 0xff) << 8) |
        ((keyBytes[34] & 0xff) << 16) |
        ((keyBytes[35] & 0xff) << 24);
    cipher.s9 = ((keyBytes[36] & 0xff)) |
        ((keyBytes[37] & 0xff) << 8) |
        ((keyBytes[38] & 0xff) << 16) |
        ((keyBytes[39] & 0xff) << 24);
    cipher.s10 = ((keyBytes[40] & 0xff)) |
        ((keyBytes[41] & 0xff) << 8) |
        ((keyBytes[42] & 0xff) << 16) |
        ((keyBytes[43] & 0xff) << 24);
    cipher.s11 = ((keyBytes[44] & 0xff)) |
        ((keyBytes[45] & 0xff) << 8) |
        ((keyBytes[46] & 0xff) << 16) |
        ((keyBytes[47] & 0xff) << 24);
    cipher.s12 = ((keyBytes[48] & 0xff)) |
        ((keyBytes[49] & 0xff) << 8) |
        ((keyBytes[50] & 0xff) << 16) |
        ((keyBytes[51] & 0xff) << 24);
    cipher.s13 = ((keyBytes[52] & 0xff)) |
        ((keyBytes[53] & 0xff) << 8) |
        ((keyBytes[54] & 0xff) << 16) |
        ((keyBytes[55] & 0xff) << 24);
    cipher.s14 = ((keyBytes[56] & 0xff)) |
        ((keyBytes[57] & 0xff) << 8) |
        ((keyBytes[58] & 0xff) << 16) |
        ((keyBytes[59] & 0xff) << 24);
    cipher.s15 = ((keyBytes[60] & 0xff)) |
        ((keyBytes[61] & 0xff) << 8) |
        ((keyBytes[62] & 0xff) << 16) |
        ((keyBytes[63] & 0xff) << 24);
    cipher.s16 = ((keyBytes[64] & 0xff)) |
        ((keyBytes[65] & 0xff) << 8) |
        ((keyBytes[66] & 0xff) << 16) |
        ((keyBytes[67] & 0xff) << 24);
    cipher.s17 = ((keyBytes[68] & 0xff)) |
        ((keyBytes[69] & 0xff) << 8) |
        ((keyBytes[70] & 0xff) << 16) |
        ((keyBytes[71] & 0xff) << 24);
    cipher.s18 = ((keyBytes[72] & 0xff)) |
        ((keyBytes[73] & 0xff) << 8) |
        ((keyBytes[74] & 0xff) << 16) |
        ((keyBytes[75] & 0xff) << 24);
    cipher.s19 = ((keyBytes[76] & 0xff)) |
        ((keyBytes[77] & 0xff) << 8) |
        ((keyBytes[78] & 0xff) << 16) |
        ((keyBytes[79] & 0xff) << 24);
    cipher.s20 = ((keyBytes[80] & 0xff)) |
        ((keyBytes[81] & 0xff) << 8) |
        ((keyBytes[82] & 0xff) << 16) |
        ((keyBytes[83] & 0xff) << 24);
    cipher.s21 = ((keyBytes[84] & 0xff)) |
        ((keyBytes[85] & 0xff) << 8) |
        ((keyBytes[86] & 0xff) << 16) |
        ((keyBytes[87] & 0xff) << 24);
    cipher.s22 = ((keyBytes[88] & 0xff)) |
        ((keyBytes[89] & 0xff) << 8) |
        ((keyBytes[90] & 0xff) << 16) |
        ((keyBytes[91] & 0xff) << 24);
    cipher.s23 = ((keyBytes[92] & 0xff)) |
        ((keyBytes[93] & 0xff) << 8) |
        ((keyBytes[94] & 0xff) << 16) |
        ((keyBytes[95] & 0xff) << 24);
    cipher.s24 = ((keyBytes[96] & 0xff)) |
        ((keyBytes[97] & 0xff) << 8) |
        ((keyBytes[98] & 0xff) << 16) |
        ((keyBytes[99] & 0xff) << 24);
    cipher.s25 = ((keyBytes[100] & 0xff)) |
        ((keyBytes[101] & 0xff) << 8) |
        ((keyBytes[102] & 0xff) << 16) |
        ((keyBytes[103] & 0xff) << 24);
    cipher.s26 = ((keyBytes[104] & 0xff)) |
        ((keyBytes[105] & 0xff) << 8) |
        ((keyBytes[106] & 0xff) << 16) |
        ((keyBytes[107] & 0xff) << 24);
    cipher.s27 = ((keyBytes[108] & 0xff)) |
        ((keyBytes[109] & 0xff) << 8) |
        ((keyBytes[110] & 0xff) << 16) |
        ((keyBytes[111] & 0xff) << 24);
    cipher.s28 = ((keyBytes[112] & 0xff)) |
        ((keyBytes[113] & 0xff) << 8) |
        ((keyBytes[114] & 0xff) << 16) |
        ((keyBytes[115] & 0xff) << 24);
    cipher.s29 = ((keyBytes[116] & 0xff)) |
        ((keyBytes[117] & 0xff) << 8) |
        ((keyBytes[118] & 0xff) << 16) |
        ((keyBytes[119] & 0xff) << 24);
    cipher.s30 = ((keyBytes[120] & 0xff)) |
        ((keyBytes[121] & 0xff) << 8) |
        ((keyBytes[122] & 0xff) << 16) |
        ((keyBytes[123] & 0xff) << 24);
    cipher.s31 = ((keyBytes[124] & 0xff)) |
        ((keyBytes[125] & 0xff) << 8) |
        ((keyBytes[126] & 0xff) << 16) |
        ((keyBytes[127] & 0xff) << 24);
    // s32 starts the second half of the array: words s32..s63 come from bytes 128..255, and the
    // mixing below draws on words from both halves.
    cipher.s32 = ((keyBytes[128] & 0xff)) |
        ((keyBytes[129] & 0xff) << 8) |
        ((keyBytes[130] & 0xff) << 16) |
        ((keyBytes[131] & 0xff) << 24);
    cipher.s33 = ((keyBytes[132] & 0xff)) |
        ((keyBytes[133] & 0xff) << 8) |
        ((keyBytes[134] & 0xff) << 16) |
        ((keyBytes[135] & 0xff) << 24);
    cipher.s34 = ((keyBytes[136] & 0xff)) |
        ((keyBytes[137] & 0xff) << 8) |
        ((keyBytes[138] & 0xff) << 16) |
        ((keyBytes[139] & 0xff) << 24);
    cipher.s35 = ((keyBytes[140] & 0xff)) |
        ((keyBytes[141] & 0xff) << 8) |
        ((keyBytes[142] & 0xff) << 16) |
        ((keyBytes[143] & 0xff) << 24);
    cipher.s36 = ((keyBytes[144] & 0xff)) |
        ((keyBytes[145] & 0xff) << 8) |
        ((keyBytes[146] & 0xff) << 16) |
        ((keyBytes[147] & 0xff) << 24);
    cipher.s37 = ((keyBytes[148] & 0xff)) |
        ((keyBytes[149] & 0xff) << 8) |
        ((keyBytes[150] & 0xff) << 16) |
        ((keyBytes[151] & 0xff) << 24);
    cipher.s38 = ((keyBytes[152] & 0xff)) |
        ((keyBytes[153] & 0xff) << 8) |
        ((keyBytes[154] & 0xff) << 16) |
        ((keyBytes[155] & 0xff) << 24);
    cipher.s39 = ((keyBytes[156] & 0xff)) |
        ((keyBytes[157] & 0xff) << 8) |
        ((keyBytes[158] & 0xff) << 16) |
        ((keyBytes[159] & 0xff) << 24);
    cipher.s40 = ((keyBytes[160] & 0xff)) |
        ((keyBytes[161] & 0xff) << 8) |
        ((keyBytes[162] & 0xff) << 16) |
        ((keyBytes[163] & 0xff) << 24);
    cipher.s41 = ((keyBytes[164] & 0xff)) |
        ((keyBytes[165] & 0xff) << 8) |
        ((keyBytes[166] & 0xff) << 16) |
        ((keyBytes[167] & 0xff) << 24);
    cipher.s42 = ((keyBytes[168] & 0xff)) |
        ((keyBytes[169] & 0xff) << 8) |
        ((keyBytes[170] & 0xff) << 16) |
        ((keyBytes[171] & 0xff) << 24);
    cipher.s43 = ((keyBytes[172] & 0xff)) |
        ((keyBytes[173] & 0xff) << 8) |
        ((keyBytes[174] & 0xff) << 16) |
        ((keyBytes[175] & 0xff) << 24);
    cipher.s44 = ((keyBytes[176] & 0xff)) |
        ((keyBytes[177] & 0xff) << 8) |
        ((keyBytes[178] & 0xff) << 16) |
        ((keyBytes[179] & 0xff) << 24);
    cipher.s45 = ((keyBytes[180] & 0xff)) |
        ((keyBytes[181] & 0xff) << 8) |
        ((keyBytes[182] & 0xff) << 16) |
        ((keyBytes[183] & 0xff) << 24);
    cipher.s46 = ((keyBytes[184] & 0xff)) |
        ((keyBytes[185] & 0xff) << 8) |
        ((keyBytes[186] & 0xff) << 16) |
        ((keyBytes[187] & 0xff) << 24);
    cipher.s47 = ((keyBytes[188] & 0xff)) |
        ((keyBytes[189] & 0xff) << 8) |
        ((keyBytes[190] & 0xff) << 16) |
        ((keyBytes[191] & 0xff) << 24);
    cipher.s48 = ((keyBytes[192] & 0xff)) |
        ((keyBytes[193] & 0xff) << 8) |
        ((keyBytes[194] & 0xff) << 16) |
        ((keyBytes[195] & 0xff) << 24);
    cipher.s49 = ((keyBytes[196] & 0xff)) |
        ((keyBytes[197] & 0xff) << 8) |
        ((keyBytes[198] & 0xff) << 16) |
        ((keyBytes[199] & 0xff) << 24);
    cipher.s50 = ((keyBytes[200] & 0xff)) |
        ((keyBytes[201] & 0xff) << 8) |
        ((keyBytes[202] & 0xff) << 16) |
        ((keyBytes[203] & 0xff) << 24);
    cipher.s51 = ((keyBytes[204] & 0xff)) |
        ((keyBytes[205] & 0xff) << 8) |
        ((keyBytes[206] & 0xff) << 16) |
        ((keyBytes[207] & 0xff) << 24);
    cipher.s52 = ((keyBytes[208] & 0xff)) |
        ((keyBytes[209] & 0xff) << 8) |
        ((keyBytes[210] & 0xff) << 16) |
        ((keyBytes[211] & 0xff) << 24);
    cipher.s53 = ((keyBytes[212] & 0xff)) |
        ((keyBytes[213] & 0xff) << 8) |
        ((keyBytes[214] & 0xff) << 16) |
        ((keyBytes[215] & 0xff) << 24);
    cipher.s54 = ((keyBytes[216] & 0xff)) |
        ((keyBytes[217] & 0xff) << 8) |
        ((keyBytes[218] & 0xff) << 16) |
        ((keyBytes[219] & 0xff) << 24);
    cipher.s55 = ((keyBytes[220] & 0xff)) |
        ((keyBytes[221] & 0xff) << 8) |
        ((keyBytes[222] & 0xff) << 16) |
        ((keyBytes[223] & 0xff) << 24);
    cipher.s56 = ((keyBytes[224] & 0xff)) |
        ((keyBytes[225] & 0xff) << 8) |
        ((keyBytes[226] & 0xff) << 16) |
        ((keyBytes[227] & 0xff) << 24);
    cipher.s57 = ((keyBytes[228] & 0xff)) |
        ((keyBytes[229] & 0xff) << 8) |
        ((keyBytes[230] & 0xff) << 16) |
        ((keyBytes[231] & 0xff) << 24);
    cipher.s58 = ((keyBytes[232] & 0xff)) |
        ((keyBytes[233] & 0xff) << 8) |
        ((keyBytes[234] & 0xff) << 16) |
        ((keyBytes[235] & 0xff) << 24);
    cipher.s59 = ((keyBytes[236] & 0xff)) |
        ((keyBytes[237] & 0xff) << 8) |
        ((keyBytes[238] & 0xff) << 16) |
        ((keyBytes[239] & 0xff) << 24);
    cipher.s60 = ((keyBytes[240] & 0xff)) |
        ((keyBytes[241] & 0xff) << 8) |
        ((keyBytes[242] & 0xff) << 16) |
        ((keyBytes[243] & 0xff) << 24);
    cipher.s61 = ((keyBytes[244] & 0xff)) |
        ((keyBytes[245] & 0xff) << 8) |
        ((keyBytes[246] & 0xff) << 16) |
        ((keyBytes[247] & 0xff) << 24);
    cipher.s62 = ((keyBytes[248] & 0xff)) |
        ((keyBytes[249] & 0xff) << 8) |
        ((keyBytes[250] & 0xff) << 16) |
        ((keyBytes[251] & 0xff) << 24);
    // s63 reads index 255, the highest index the method touches; a 255-byte array fails here,
    // after s0..s62 have been stored.
    cipher.s63 = ((keyBytes[252] & 0xff)) |
        ((keyBytes[253] & 0xff) << 8) |
        ((keyBytes[254] & 0xff) << 16) |
        ((keyBytes[255] & 0xff) << 24);

    // Mix the loaded words through a fixed circuit of AND, OR, XOR and NOT;
    // t0..t81 hold the intermediate results.
    cipher.t0 = cipher.s47 & cipher.s39;
    // The temporaries are cipher fields, not locals, so their last values stay on the cipher after
    // the call. Here t0 becomes s39 XOR (s47 AND s39), which is s39 AND NOT s47: with s39 =
    // 0x0F0F0F0F and s47 = 0xFFFF0000 the result is 0x00000F0F. Every operation in the network is
    // bitwise, so bit i of each result depends only on bit i of its inputs. The 32 bit positions
    // therefore run as 32 independent copies of the same circuit.
    cipher.t0 = cipher.s39 ^ cipher.t0;
    cipher.t1 = cipher.s47 & cipher.s39;
    cipher.t2 = cipher.s47 & ~cipher.s39;
    cipher.t3 = cipher.s41 & cipher.s33;
    cipher.t4 = cipher.s49 & cipher.t3;
    cipher.t5 = cipher.s33 & ~cipher.s41;
    // s33 AND NOT t5, with t5 = s33 AND NOT s41, reduces to s33 AND s41, the same bits as t3.
    // Example: s33 = 0b1100 and s41 = 0b1010 give t5 = 0b0100 and t6 = 0b1000.
    cipher.t6 = cipher.s33 & ~cipher.t5;
    cipher.t7 = cipher.s41 ^ cipher.s33;
    cipher.t8 = cipher.s41 & ~cipher.s33;
    // t8 holds only bits outside s33, so this OR yields s33 OR s41.
    cipher.t9 = cipher.s33 | cipher.t8;
    cipher.t10 = cipher.s39 & ~cipher.s31;
    cipher.t11 = cipher.s47 & cipher.t10;
    // t2 is updated in place. The right-hand t2 is the s47 AND NOT s39 value from just above, and
    // the result is that value XOR t10, which is s39 AND NOT s31.
    cipher.t2 = cipher.t10 ^ cipher.t2;
    cipher.t12 = cipher.s47 & cipher.t10;
    cipher.t13 = cipher.s47 & ~cipher.s31;
    cipher.t13 = cipher.t10 ^ cipher.t13;
    cipher.t14 = cipher.s47 & ~cipher.s31;
    cipher.t15 = cipher.s39 | cipher.s31;
    cipher.t16 = cipher.s47 & ~cipher.t15;
    cipher.t17 = cipher.s47 & cipher.t15;
    cipher.t18 = cipher.s47 & ~cipher.s31;
    cipher.t18 = cipher.s39 ^ cipher.t18;
    cipher.t19 = cipher.s39 ^ cipher.s31;
    cipher.t20 = cipher.s47 & cipher.t19;
    // t19 XOR (s47 AND t19) clears from t19 the bits set in s47, giving t19 AND NOT s47. The
    // similar pattern on t22 a few lines down gives t19 OR s47 instead.
    cipher.t20 = cipher.t19 ^ cipher.t20;
    cipher.t21 = cipher.s47 & cipher.t19;
    cipher.t22 = cipher.s47 & ~cipher.t19;
    cipher.t22 = cipher.t19 ^ cipher.t22;
    // t19 is reused from here. Its earlier value, s39 XOR s31, has been read by t20, t21 and t22
    // above and is lost after this assignment, so moving any of those reads below this line would
    // change the result.
    cipher.t19 = cipher.s39 & cipher.s31;
    cipher.t11 = cipher.t19 ^ cipher.t11;
    cipher.t23 = cipher.s31 & ~cipher.t19;
    cipher.t24 = cipher.s47 & ~cipher.t23;
    cipher.t24 = cipher.s31 ^ cipher.t24;
    cipher.t23 = cipher.s47 & ~cipher.t23;
    cipher.t23 = cipher.t10 ^ cipher.t23;
    cipher.t1 = cipher.t19 ^ cipher.t1;
    cipher.t17 = cipher.t19 ^ cipher.t17;
    // Third value of t19, now s31 AND NOT s39. The s39 AND s31 value it replaces has already fed
    // t11, t23, t1 and t17. The new value feeds t25, t14 and t10 here and is read again later,
    // masked by s55.
    cipher.t19 = cipher.s31 & ~cipher.s39;
    cipher.t25 = cipher.s47 & cipher.t19;
    cipher.t25 = cipher.t10 ^ cipher.t25;
    cipher.t14 = cipher.t19 ^ cipher.t14;
    cipher.t10 = cipher.s47 & cipher.t19;
    cipher.t10 = cipher.s39 ^ cipher.t10;
    cipher.t26 = cipher.s37 & ~cipher.s29;
    cipher.t27 = cipher.s29 & ~cipher.s45;
    // s29 XOR (s29 AND NOT s45) keeps only the bits of s29 that are also in s45, so t27 equals s29
    // AND s45.
    cipher.t27 = cipher.s29 ^ cipher.t27;
    cipher.t28 = cipher.s37 & ~cipher.s29;
    // s37 AND NOT s29 shares no bits with s29, so this XOR acts as OR and t28 equals s29 OR s37;
    // t29 then masks it with NOT s45.
    cipher.t28 = cipher.s29 ^ cipher.t28;
    cipher.t29 = cipher.t28 & ~cipher.s45;
    cipher.t30 = cipher.s37 & ~cipher.s29;
    cipher.t31 = cipher.s37 & cipher.s29;
    cipher.t32 = cipher.s61 & ~cipher.s39;
    cipher.t33 = cipher.s31 & cipher.t32;
    cipher.t34 = cipher.s39 ^ cipher.s61;
    cipher.t35 = cipher.s39 | cipher.s61;
    // (s39 OR s61) AND NOT s61 reduces to s39 AND NOT s61, the same value t37 gets next. Likewise
    // t39 a few lines on reduces to s61 AND NOT s39, which equals t32.
    cipher.t36 = cipher.t35 & ~cipher.s61;
    cipher.t37 = cipher.s39 & ~cipher.s61;
    cipher.t38 = cipher.s39 & cipher.s61;
    cipher.t39 = cipher.s61 & ~cipher.t38;

    // Here the network brings in s57, s35 and s49 and reuses the s41/s33 terms t3 to t9 built
    // above. t4 is updated in place by XOR with t40 before t40 itself is rebuilt.
    cipher.t40 = cipher.s57 & ~cipher.t6;
    cipher.t4 = cipher.t40 ^ cipher.t4;
    cipher.t40 = cipher.s57 & cipher.t7;
    cipher.t40 = cipher.t8 ^ cipher.t40;
    cipher.t41 = cipher.s35 & ~cipher.s57;
    cipher.t42 = cipher.s41 ^ cipher.s57;
    cipher.t43 = cipher.s57 & ~cipher.s33;
    cipher.t43 = cipher.s33 ^ cipher.t43;
    // t43 is built in three in-place steps. First, s33 XOR (s57 AND NOT s33) gives s33 OR s57;
    // then this line keeps the s49 bits outside that union.
    cipher.t43 = cipher.s49 & ~cipher.t43;
    cipher.t44 = cipher.s57 & cipher.s35;
    cipher.t45 = cipher.s35 & ~cipher.t44;
    cipher.t46 = cipher.s57 & cipher.t8;
    cipher.t47 = cipher.s57 & ~cipher.t6;
    cipher.t47 = cipher.t9 ^ cipher.t47;
    cipher.t47 = cipher.t47 ^ cipher.s49;
    cipher.t48 = cipher.s57 & ~cipher.s41;
    cipher.t48 = cipher.t6 ^ cipher.t48;
    cipher.t49 = cipher.s49 & ~cipher.t48;
    cipher.t49 = cipher.t5 ^ cipher.t49;
    cipher.t50 = cipher.t48 & ~cipher.s49;
    cipher.t50 = cipher.t48 ^ cipher.t50;
    // t48 is read three times above before this overwrite. A few lines down it becomes t5 XOR t48,
    // which uses t5 after t5 has been XORed with s57 but before t5 is repurposed.
    cipher.t48 = cipher.s49 | cipher.t48;
    cipher.t3 = cipher.s57 & cipher.t3;
    cipher.t3 = cipher.t5 ^ cipher.t3;
    cipher.t51 = cipher.s57 & ~cipher.t7;
    cipher.t51 = cipher.t5 ^ cipher.t51;
    cipher.t51 = cipher.s49 & cipher.t51;
    cipher.t52 = cipher.s57 & cipher.t8;
    cipher.t52 = cipher.s33 ^ cipher.t52;
    cipher.t43 = cipher.t52 ^ cipher.t43;
    cipher.t52 = cipher.s49 & cipher.s57;
    cipher.t52 = cipher.t46 ^ cipher.t52;
    cipher.t53 = cipher.t8 ^ cipher.s57;
    cipher.t54 = cipher.s49 & cipher.t53;
    cipher.t54 = cipher.t40 ^ cipher.t54;
    cipher.t53 = cipher.s49 & ~cipher.t53;
    // t5, which is s33 AND NOT s41, has been read for t49, t3 and t51 above. Only after those
    // reads is s57 XORed in, and the next two statements depend on this updated t5.
    cipher.t5 = cipher.t5 ^ cipher.s57;
    cipher.t53 = cipher.t5 ^ cipher.t53;
    cipher.t48 = cipher.t5 ^ cipher.t48;
    // t5 is repurposed as s57 AND NOT s35. This value lasts a long stretch and is read again in
    // the s27 and s19 parts of the network.
    cipher.t5 = cipher.s57 & ~cipher.s35;
    cipher.t40 = cipher.s57 & cipher.s41;
    cipher.t40 = cipher.t8 ^ cipher.t40;
    cipher.t40 = cipher.s49 & ~cipher.t40;
    cipher.t40 = cipher.t3 ^ cipher.t40;
    cipher.t3 = cipher.s57 & ~cipher.t7;
    cipher.t3 = cipher.t9 ^ cipher.t3;
    cipher.t3 = cipher.s49 & cipher.t3;
    cipher.t3 = cipher.s33 ^ cipher.t3;
    // t9, t8 and t7 are recycled here once their s41/s33 values have been used. t9 becomes s57 XOR
    // s35. t8 first updates t51 and then becomes s57 OR s35. t7 then becomes (s57 OR s35) AND NOT
    // s35, which is s57 AND NOT s35.
    cipher.t9 = cipher.s57 ^ cipher.s35;
    cipher.t8 = cipher.s57 & ~cipher.t8;
    cipher.t8 = cipher.t7 ^ cipher.t8;
    cipher.t51 = cipher.t8 ^ cipher.t51;
    cipher.t8 = cipher.s57 | cipher.s35;
    cipher.t7 = cipher.t8 & ~cipher.s35;
    cipher.t55 = cipher.s57 & cipher.s41;
    cipher.t55 = cipher.t6 ^ cipher.t55;
    cipher.t55 = cipher.s49 & ~cipher.t55;
    cipher.t55 = cipher.t42 ^ cipher.t55;
    // t42 held s41 XOR s57 until t55 read it on the previous line. From here t42 starts a new
    // chain over the s47/s39/s31 terms gated by s55.
    cipher.t42 = cipher.s55 & cipher.t20;
    cipher.t42 = cipher.t17 ^ cipher.t42;
    cipher.t17 = cipher.s55 & ~cipher.t1;
    cipher.t6 = cipher.s55 & cipher.t13;
    cipher.t6 = cipher.t11 ^ cipher.t6;
    cipher.t6 = cipher.s63 & cipher.t6;
    cipher.t12 = cipher.s55 & cipher.t12;
    cipher.t12 = cipher.t16 ^ cipher.t12;
    cipher.t13 = cipher.s55 & cipher.t13;
    cipher.t13 = cipher.t24 ^ cipher.t13;
    cipher.t13 = cipher.s63 & ~cipher.t13;
    cipher.t24 = cipher.s55 & cipher.t14;
    cipher.t24 = cipher.t0 ^ cipher.t24;
    cipher.t24 = cipher.s63 & ~cipher.t24;
    cipher.t24 = cipher.t17 ^ cipher.t24;
    cipher.t19 = cipher.t19 & ~cipher.s55;
    cipher.t19 = cipher.t21 ^ cipher.t19;
    cipher.t19 = cipher.s63 & ~cipher.t19;
    cipher.t17 = cipher.s55 & cipher.s31;
    cipher.t17 = cipher.t22 ^ cipher.t17;
    cipher.t17 = cipher.s63 & cipher.t17;
    cipher.t18 = cipher.t18 & ~cipher.s55;
    cipher.t18 = cipher.t23 ^ cipher.t18;
    cipher.t18 = cipher.s63 & ~cipher.t18;
    // t0 (s39 AND NOT s47) was last read when t24 was built a few lines up. It is now recycled as
    // s63 AND NOT (s47 AND NOT s55) and then XORed with t42.
    cipher.t0 = cipher.s47 & ~cipher.s55;
    cipher.t0 = cipher.s63 & ~cipher.t0;
    cipher.t0 = cipher.t42 ^ cipher.t0;
    cipher.t42 = cipher.s55 & ~cipher.t10;
    cipher.t42 = cipher.t2 ^ cipher.t42;
    cipher.t6 = cipher.t42 ^ cipher.t6;
    cipher.t14 = cipher.t14 & ~cipher.s55;
    cipher.t14 = cipher.t1 ^ cipher.t14;
    cipher.t14 = cipher.s63 & cipher.t14;
    cipher.t14 = cipher.t12 ^ cipher.t14;
    cipher.t15 = cipher.s55 & cipher.t15;
    cipher.t15 = cipher.t22 ^ cipher.t15;
    cipher.t19 = cipher.t15 ^ cipher.t19;
    cipher.t25 = cipher.s55 & cipher.t25;
    cipher.t25 = cipher.t21 ^ cipher.t25;
    cipher.t13 = cipher.t25 ^ cipher.t13;
    cipher.t10 = cipher.s55 & ~cipher.t10;
    cipher.t10 = cipher.t23 ^ cipher.t10;
    cipher.t17 = cipher.t10 ^ cipher.t17;
    cipher.t20 = cipher.t20 ^ cipher.s55;
    cipher.t18 = cipher.t20 ^ cipher.t18;
    // These three lines form a bitwise selector. s53 XOR (s45 AND (s53 XOR t30)) takes each bit
    // from the old t30 (s37 AND NOT s29) where s45 is 1, and from s53 where s45 is 0. Example: s45
    // = 0b10, s53 = 0b01 and old t30 = 0b10 give 0b11 after the first line, 0b10 after the second
    // and 0b11 at the end, with bit 1 from t30 and bit 0 from s53.
    cipher.t30 = cipher.s53 ^ cipher.t30;
    cipher.t30 = cipher.s45 & cipher.t30;
    cipher.t30 = cipher.s53 ^ cipher.t30;
    cipher.t20 = cipher.s53 & ~cipher.s45;
    cipher.t10 = cipher.s29 | cipher.s53;
    cipher.t10 = cipher.s37 & ~cipher.t10;
    cipher.t10 = cipher.s53 ^ cipher.t10;
    cipher.t23 = cipher.s37 & cipher.s53;
    cipher.t25 = cipher.s29 & cipher.s53;
    // t25 is s29 AND s53 at this point. t21 combines it with s37, masks out the s45 bits and XORs
    // in t28, which is still s29 OR s37.
    cipher.t21 = cipher.t25 ^ cipher.s37;
    cipher.t21 = cipher.t21 & ~cipher.s45;
    cipher.t21 = cipher.t28 ^ cipher.t21;
    cipher.t15 = cipher.s37 & cipher.t25;
    cipher.t15 = cipher.s53 ^ cipher.t15;
    cipher.t15 = cipher.t15 & ~cipher.s45;
    cipher.t22 = cipher.s53 & ~cipher.s29;
    cipher.t31 = cipher.t22 ^ cipher.t31;
    cipher.t31 = cipher.s45 & cipher.t31;
    cipher.t31 = cipher.t28 ^ cipher.t31;
    // t28 is overwritten only now, after t21 and t31 have both used its s29 OR s37 value.
    cipher.t28 = cipher.s37 & cipher.t22;
    cipher.t28 = cipher.t25 ^ cipher.t28;
    cipher.t20 = cipher.t28 ^ cipher.t20;
    cipher.t22 = cipher.s53 & ~cipher.t22;
    cipher.t23 = cipher.t22 ^ cipher.t23;
    cipher.t15 = cipher.t23 ^ cipher.t15;
    cipher.t22 = cipher.s45 | cipher.t22;
    cipher.t23 = cipher.s29 ^ cipher.s53;
    cipher.t28 = cipher.s37 & cipher.t23;
    cipher.t28 = cipher.t23 ^ cipher.t28;
    cipher.t25 = cipher.s37 & ~cipher.t23;
    cipher.t25 = cipher.s53 ^ cipher.t25;
    cipher.t12 = cipher.t23 ^ cipher.s37;
    cipher.t1 = cipher.t12 ^ cipher.s45;
    cipher.t42 = cipher.s37 & ~cipher.t23;
    cipher.t42 = cipher.t23 ^ cipher.t42;
    cipher.t42 = cipher.s45 & ~cipher.t42;
    cipher.t42 = cipher.t12 ^ cipher.t42;
    cipher.t12 = cipher.s37 & ~cipher.t23;
    cipher.t22 = cipher.t12 ^ cipher.t22;
    cipher.t12 = cipher.s29 & ~cipher.s53;
    cipher.t2 = cipher.s37 & ~cipher.t12;
    cipher.t2 = cipher.s53 ^ cipher.t2;
    cipher.t2 = cipher.s45 | cipher.t2;
    cipher.t2 = cipher.t25 ^ cipher.t2;
    cipher.t25 = cipher.s37 & cipher.t12;
    cipher.t25 = cipher.s29 ^ cipher.t25;
    cipher.t25 = cipher.t25 & ~cipher.s45;
    cipher.t16 = cipher.s53 | cipher.t12;
    cipher.t26 = cipher.t16 ^ cipher.t26;
    cipher.t29 = cipher.t26 ^ cipher.t29;
    cipher.t16 = cipher.s37 & cipher.t16;
    cipher.t16 = cipher.t23 ^ cipher.t16;
    cipher.t23 = cipher.s37 & ~cipher.t12;
    cipher.t23 = cipher.t23 & ~cipher.s45;
    cipher.t23 = cipher.t16 ^ cipher.t23;
    cipher.t12 = cipher.t12 & ~cipher.s45;
    cipher.t12 = cipher.t28 ^ cipher.t12;
    // t28 becomes s43 AND s51 and is held until the s43/s5/s51 group, where s5 is XORed into it.
    cipher.t28 = cipher.s43 & cipher.s51;
    // This group works on s9 and s33. t16, t11 and t58 all start as s9 AND NOT s33, and t26 and
    // t56 as s9 AND s33, but each copy is later changed differently, so they are not
    // interchangeable. t57 becomes s33 XOR (s9 AND s33), which is s33 AND NOT s9.
    cipher.t16 = cipher.s9 & ~cipher.s33;
    cipher.t26 = cipher.s9 & cipher.s33;
    cipher.t11 = cipher.s9 & ~cipher.s33;
    cipher.t56 = cipher.s9 & cipher.s33;
    cipher.t57 = cipher.s9 & cipher.s33;
    cipher.t57 = cipher.s33 ^ cipher.t57;
    cipher.t58 = cipher.s9 & ~cipher.s33;

    // The s7 part combines s7 with the s39/s61 terms t32 to t39 and with several s29/s37/s53
    // results. t59 starts as (s39 OR s61) XOR (s7 AND s61).
    cipher.t59 = cipher.s7 & cipher.s61;
    cipher.t59 = cipher.t35 ^ cipher.t59;
    cipher.t60 = cipher.t34 ^ cipher.s7;
    cipher.t15 = cipher.s7 & ~cipher.t15;
    cipher.t15 = cipher.t23 ^ cipher.t15;
    cipher.t36 = cipher.s7 & ~cipher.t36;
    cipher.t23 = cipher.t38 ^ cipher.s7;
    cipher.t61 = cipher.s7 & ~cipher.s39;
    cipher.t61 = cipher.t39 ^ cipher.t61;
    cipher.t62 = cipher.s7 & cipher.t38;
    cipher.t62 = cipher.t39 ^ cipher.t62;
    cipher.t37 = cipher.s7 & cipher.t37;
    cipher.t37 = cipher.t34 ^ cipher.t37;
    cipher.t33 = cipher.t37 ^ cipher.t33;
    cipher.t20 = cipher.s7 & cipher.t20;
    cipher.t20 = cipher.t27 ^ cipher.t20;
    // s61 AND NOT (...) gates the s7-dependent term, and XOR with t15 then forms t20, the value s4
    // absorbs at the end of this part.
    cipher.t20 = cipher.s61 & ~cipher.t20;
    cipher.t20 = cipher.t15 ^ cipher.t20;
    cipher.t15 = cipher.s7 & ~cipher.t38;
    cipher.t15 = cipher.t38 ^ cipher.t15;
    cipher.t21 = cipher.s7 & cipher.t21;
    cipher.t21 = cipher.t22 ^ cipher.t21;
    cipher.t22 = cipher.s7 & ~cipher.t35;
    cipher.t22 = cipher.s39 ^ cipher.t22;
    cipher.t34 = cipher.s7 & ~cipher.t34;
    cipher.t27 = cipher.s7 & cipher.t12;
    cipher.t27 = cipher.t12 ^ cipher.t27;
    cipher.t27 = cipher.s61 & ~cipher.t27;
    cipher.t27 = cipher.t21 ^ cipher.t27;
    cipher.t21 = cipher.s7 & ~cipher.t39;
    cipher.t21 = cipher.t38 ^ cipher.t21;
    cipher.t31 = cipher.s7 & cipher.t31;
    cipher.t31 = cipher.t29 ^ cipher.t31;
    cipher.t31 = cipher.s61 & cipher.t31;
    // t2 from the s29/s37/s53 part becomes s7 AND NOT t2, is XORed with t42 and then folded into
    // t31. t31 keeps that value until it is XORed into s16.
    cipher.t2 = cipher.s7 & ~cipher.t2;
    cipher.t2 = cipher.t42 ^ cipher.t2;
    cipher.t31 = cipher.t2 ^ cipher.t31;
    // t2 is reused at once. (s7 AND t38) XOR t38 is t38 AND NOT s7, which is then inverted and
    // ANDed with s31.
    cipher.t2 = cipher.s7 & cipher.t38;
    cipher.t2 = cipher.t38 ^ cipher.t2;
    cipher.t2 = cipher.s31 & ~cipher.t2;
    cipher.t42 = cipher.s7 & ~cipher.t38;
    cipher.t42 = cipher.t32 ^ cipher.t42;
    cipher.t35 = cipher.s7 & cipher.t35;
    cipher.t35 = cipher.s61 ^ cipher.t35;
    cipher.t35 = cipher.s31 & cipher.t35;
    cipher.t35 = cipher.t34 ^ cipher.t35;
    cipher.t34 = cipher.s7 & ~cipher.s61;
    cipher.t34 = cipher.s61 ^ cipher.t34;
    cipher.t39 = cipher.s7 & ~cipher.t39;
    cipher.t32 = cipher.s7 & cipher.t32;
    cipher.t38 = cipher.s7 & cipher.t38;
    cipher.t38 = cipher.s39 ^ cipher.t38;
    cipher.t25 = cipher.s7 & ~cipher.t25;
    cipher.t25 = cipher.t1 ^ cipher.t25;
    cipher.t30 = cipher.s7 & cipher.t30;
    cipher.t30 = cipher.t10 ^ cipher.t30;
    cipher.t30 = cipher.s61 & ~cipher.t30;
    cipher.t30 = cipher.t25 ^ cipher.t30;
    // This starts the s43/s5/s51 group that s27 and s59 gate further down. t25 is s51 XOR (s43 AND
    // NOT s5), and t1, t29, t12, t37 and t63 are all built on s51 XOR s5.
    cipher.t25 = cipher.s43 & ~cipher.s5;
    cipher.t25 = cipher.s51 ^ cipher.t25;
    cipher.t10 = cipher.s43 & ~cipher.s5;
    cipher.t1 = cipher.s51 ^ cipher.s5;
    cipher.t29 = cipher.s43 & ~cipher.t1;
    cipher.t12 = cipher.t1 ^ cipher.s43;
    cipher.t37 = cipher.s43 & ~cipher.t1;
    cipher.t63 = cipher.s43 & cipher.t1;
    cipher.t28 = cipher.s5 ^ cipher.t28;
    cipher.t64 = cipher.s5 & ~cipher.s51;
    cipher.t65 = cipher.s43 & cipher.t64;
    cipher.t10 = cipher.t64 ^ cipher.t10;
    cipher.t64 = cipher.s29 & ~cipher.s5;
    cipher.t66 = cipher.s51 & cipher.s5;
    cipher.t67 = cipher.s5 & ~cipher.t66;
    // t68 and t67 start from the same value, s43 AND NOT t67. t67 is then XORed with t66 (s51 AND
    // s5), while t68 keeps the unmodified form.
    cipher.t68 = cipher.s43 & ~cipher.t67;
    cipher.t67 = cipher.s43 & ~cipher.t67;
    cipher.t67 = cipher.t66 ^ cipher.t67;
    cipher.t69 = cipher.s43 & ~cipher.t66;
    cipher.t69 = cipher.s5 ^ cipher.t69;
    cipher.t70 = cipher.s43 & cipher.t66;
    cipher.t71 = cipher.s43 & cipher.t66;
    cipher.t72 = cipher.s51 | cipher.s5;
    cipher.t70 = cipher.t72 ^ cipher.t70;
    cipher.t37 = cipher.t72 ^ cipher.t37;
    cipher.t73 = cipher.t72 & ~cipher.s5;
    cipher.t74 = cipher.s43 & ~cipher.t73;
    cipher.t74 = cipher.s5 ^ cipher.t74;
    cipher.t75 = cipher.s43 & ~cipher.t73;
    cipher.t75 = cipher.t66 ^ cipher.t75;
    cipher.t75 = cipher.s59 & cipher.t75;
    cipher.t66 = cipher.t72 ^ cipher.s43;
    cipher.t76 = cipher.s43 & cipher.s5;
    cipher.t76 = cipher.t73 ^ cipher.t76;
    cipher.t73 = cipher.s43 & cipher.s5;
    cipher.t73 = cipher.t1 ^ cipher.t73;
    // First write back to a state word: s4 absorbs t20 by XOR. Every later read of s4 sees this
    // new value, so this write must stay after the statements that build t20 and before those
    // reads.
    cipher.s4 = cipher.t20 ^ cipher.s4;

    // In this stretch s3 gates the s57/s49/s41/s33 results. t54, t55, t52, t51, t3, t49 and t43
    // are each combined with s3 through AND, AND NOT or OR and then XORed with a partner term,
    // while t53 takes s3 by plain XOR.
    cipher.t54 = cipher.t54 & ~cipher.s3;
    cipher.t54 = cipher.t46 ^ cipher.t54;
    cipher.t55 = cipher.s3 & ~cipher.t55;
    cipher.t55 = cipher.t48 ^ cipher.t55;
    cipher.t52 = cipher.s3 | cipher.t52;
    cipher.t52 = cipher.t4 ^ cipher.t52;
    cipher.t51 = cipher.t51 & ~cipher.s3;
    cipher.t51 = cipher.t48 ^ cipher.t51;
    cipher.t3 = cipher.s3 | cipher.t3;
    cipher.t3 = cipher.t40 ^ cipher.t3;
    cipher.t49 = cipher.s3 | cipher.t49;
    cipher.t49 = cipher.t50 ^ cipher.t49;
    cipher.t43 = cipher.t43 & ~cipher.s3;
    cipher.t43 = cipher.t47 ^ cipher.t43;
    cipher.t53 = cipher.t53 ^ cipher.s3;

    // s2 absorbs t30, the s7-selected value finished at the end of the s7 part. The new s2 is read
    // again only much later, when it gates t0.
    cipher.s2 = cipher.t30 ^ cipher.s2;

    // Each of the next four pairs gates a finished term with s1 (AND NOT or OR), XORs in its
    // partner and folds the result into one state word: s10, s60, s58 and s8 in turn.
    cipher.t6 = cipher.t6 & ~cipher.s1;
    cipher.t6 = cipher.t18 ^ cipher.t6;
    cipher.s10 = cipher.t6 ^ cipher.s10;

    cipher.t24 = cipher.t24 & ~cipher.s1;
    cipher.t24 = cipher.t0 ^ cipher.t24;
    cipher.s60 = cipher.t24 ^ cipher.s60;

    cipher.t13 = cipher.s1 | cipher.t13;
    cipher.t13 = cipher.t17 ^ cipher.t13;
    cipher.s58 = cipher.t13 ^ cipher.s58;

    cipher.t14 = cipher.s1 | cipher.t14;
    cipher.t14 = cipher.t19 ^ cipher.t14;
    cipher.s8 = cipher.t14 ^ cipher.s8;

    // The s27/s59 stage works on the s43/s5/s51 terms. s27 removes or adds bits before s59 gates
    // the result, and s35 then masks the gated parts. Its results end in s56 and s46.
    cipher.t14 = cipher.s27 | cipher.t66;
    cipher.t14 = cipher.t73 ^ cipher.t14;
    cipher.t14 = cipher.s59 & ~cipher.t14;
    cipher.t69 = cipher.t69 & ~cipher.s27;
    cipher.t69 = cipher.s51 ^ cipher.t69;
    cipher.t14 = cipher.t69 ^ cipher.t14;
    cipher.t14 = cipher.s35 & ~cipher.t14;
    cipher.t69 = cipher.t68 & ~cipher.s27;
    cipher.t69 = cipher.s51 ^ cipher.t69;
    cipher.t25 = cipher.t25 & ~cipher.s27;
    cipher.t25 = cipher.t12 ^ cipher.t25;
    cipher.t25 = cipher.s59 & cipher.t25;
    cipher.t12 = cipher.t67 & ~cipher.s27;
    cipher.t12 = cipher.t66 ^ cipher.t12;
    cipher.t73 = cipher.t66 & ~cipher.s27;
    cipher.t73 = cipher.t74 ^ cipher.t73;
    cipher.t73 = cipher.s59 & ~cipher.t73;
    cipher.t65 = cipher.t65 & ~cipher.s27;
    cipher.t65 = cipher.s59 & ~cipher.t65;
    cipher.t65 = cipher.t12 ^ cipher.t65;
    cipher.t12 = cipher.s27 & cipher.t5;
    cipher.t74 = cipher.t10 & ~cipher.s27;
    cipher.t74 = cipher.t76 ^ cipher.t74;

    // t74 has the same shape as t14 above: s59 gates the s27-adjusted term, t69 is XORed in, s35
    // masks the result, and t65 is added before it lands in s56.
    cipher.t74 = cipher.s59 & ~cipher.t74;
    cipher.t74 = cipher.t69 ^ cipher.t74;
    cipher.t74 = cipher.s35 & cipher.t74;
    cipher.t74 = cipher.t65 ^ cipher.t74;
    cipher.s56 = cipher.t74 ^ cipher.s56;
    cipher.t68 = cipher.t68 & ~cipher.s27;
    cipher.t68 = cipher.t63 ^ cipher.t68;
    cipher.t68 = cipher.s59 & ~cipher.t68;
    cipher.t72 = cipher.t72 & ~cipher.s27;
    cipher.t72 = cipher.t28 ^ cipher.t72;
    cipher.t75 = cipher.t72 ^ cipher.t75;
    cipher.t14 = cipher.t75 ^ cipher.t14;
    // s46 takes t14, which now combines the s59-gated t75 chain with the s35-masked term built at
    // the start of this stage.
    cipher.s46 = cipher.t14 ^ cipher.s46;

    cipher.t37 = cipher.s27 & cipher.t37;
    cipher.t37 = cipher.t67 ^ cipher.t37;
    cipher.t25 = cipher.t37 ^ cipher.t25;
    cipher.t25 = cipher.s35 & ~cipher.t25;
    cipher.t71 = cipher.s27 | cipher.t71;
    cipher.t71 = cipher.t67 ^ cipher.t71;
    cipher.t68 = cipher.t71 ^ cipher.t68;
    cipher.t29 = cipher.t29 & ~cipher.s27;
    cipher.t29 = cipher.t70 ^ cipher.t29;
    cipher.t29 = cipher.s35 & cipher.t29;
    cipher.t29 = cipher.t68 ^ cipher.t29;
    // t68 and t70 are reused for a s57/s35 term. t68 = (s27 AND (s57 OR s35)) XOR (s57 XOR s35),
    // and t70 ends as t68 AND s3, with the s11 bits kept only where that is zero.
    cipher.t68 = cipher.s27 & cipher.t8;
    cipher.t68 = cipher.t9 ^ cipher.t68;
    cipher.t70 = cipher.t68 & ~cipher.s3;
    cipher.t70 = cipher.t68 ^ cipher.t70;
    cipher.t70 = cipher.s11 & ~cipher.t70;

    cipher.t10 = cipher.s27 & ~cipher.t10;
    cipher.t10 = cipher.t66 ^ cipher.t10;
    cipher.t73 = cipher.t10 ^ cipher.t73;
    cipher.t25 = cipher.t73 ^ cipher.t25;
    // s6 absorbs t25. The new s6 is read when the s44 pair terms are built and again when s28 and
    // s6 gate later terms.
    cipher.s6 = cipher.t25 ^ cipher.s6;
    cipher.t25 = cipher.t44 & ~cipher.s27;
    cipher.t73 = cipher.s27 | cipher.t9;

    cipher.t10 = cipher.t57 & ~cipher.s25;
    cipher.t66 = cipher.t57 & ~cipher.s25;
    cipher.t52 = cipher.s25 & ~cipher.t52;
    cipher.t52 = cipher.t55 ^ cipher.t52;
    // s36 is updated and read on the very next line, so the new t52 and t55 depend on the updated
    // s36 and on the s4 written earlier.
    cipher.s36 = cipher.t52 ^ cipher.s36;
    cipher.t52 = cipher.s36 & ~cipher.s4;
    cipher.t55 = cipher.s4 | cipher.s36;

    cipher.t68 = cipher.s4 | cipher.s36;
    cipher.t71 = cipher.s25 | cipher.s9;
    cipher.t3 = cipher.s25 & ~cipher.t3;
    cipher.t3 = cipher.t43 ^ cipher.t3;
    cipher.t54 = cipher.s25 & ~cipher.t54;
    cipher.t54 = cipher.t53 ^ cipher.t54;
    cipher.t49 = cipher.s25 & cipher.t49;
    cipher.t49 = cipher.t51 ^ cipher.t49;
    // s0 absorbs t49, an s25-gated term; s0 is not read again in this method.
    cipher.s0 = cipher.t49 ^ cipher.s0;

    cipher.t33 = cipher.s23 & ~cipher.t33;
    cipher.t35 = cipher.s23 & ~cipher.t35;
    // s22 is written and read at once together with the s60 written earlier. The t27, t49, t51,
    // t53, t43, t67 and t37 built here are the s22/s60 pair terms used in the s14 stage.
    cipher.s22 = cipher.t27 ^ cipher.s22;
    cipher.t27 = cipher.s60 ^ cipher.s22;
    cipher.t49 = cipher.s22 | cipher.s60;
    cipher.t51 = cipher.t49 & ~cipher.s22;
    cipher.t53 = cipher.s60 & ~cipher.s22;
    cipher.t43 = cipher.s60 & cipher.s22;
    cipher.t67 = cipher.s22 & ~cipher.t43;
    cipher.t37 = cipher.s22 & ~cipher.s60;

    // s21 joins s5 and s29 here; t13 ends as s29 AND s21 AND s5.
    cipher.t14 = cipher.s5 & ~cipher.s21;
    cipher.t75 = cipher.t14 ^ cipher.s29;
    cipher.t72 = cipher.s5 & ~cipher.t14;
    cipher.t28 = cipher.s29 & ~cipher.t72;
    cipher.t63 = cipher.s21 ^ cipher.s5;
    cipher.t74 = cipher.s29 & cipher.t63;
    cipher.t74 = cipher.t63 ^ cipher.t74;
    cipher.t65 = cipher.s29 & ~cipher.t63;
    cipher.t65 = cipher.t14 ^ cipher.t65;
    cipher.t14 = cipher.s29 & ~cipher.t63;
    cipher.t14 = cipher.s21 ^ cipher.t14;
    cipher.t69 = cipher.s29 & cipher.s21;
    cipher.t69 = cipher.s5 ^ cipher.t69;
    cipher.t76 = cipher.s29 & cipher.s21;
    cipher.t76 = cipher.t63 ^ cipher.t76;
    cipher.t63 = cipher.s21 | cipher.s5;
    cipher.t19 = cipher.t63 ^ cipher.s29;
    cipher.t63 = cipher.s29 & ~cipher.t63;
    cipher.t63 = cipher.t72 ^ cipher.t63;
    cipher.t13 = cipher.s21 & ~cipher.s5;
    cipher.t17 = cipher.s5 | cipher.t13;
    cipher.t28 = cipher.t13 ^ cipher.t28;
    cipher.t13 = cipher.s21 & cipher.s5;
    cipher.t13 = cipher.s29 & cipher.t13;

    // s20 absorbs t29 and is paired with s36 and s4 at once. Most of the values that follow are
    // s20/s36/s4 terms, used when s28 arrives.
    cipher.s20 = cipher.t29 ^ cipher.s20;
    cipher.t29 = cipher.s36 & ~cipher.s20;
    cipher.t29 = cipher.t29 & ~cipher.s4;
    cipher.t24 = cipher.s20 ^ cipher.s4;
    cipher.t0 = cipher.s20 & ~cipher.s36;
    cipher.t29 = cipher.t0 ^ cipher.t29;
    cipher.t0 = cipher.t0 & ~cipher.s4;
    cipher.t6 = cipher.s20 | cipher.s36;
    cipher.t18 = cipher.t6 & ~cipher.s20;
    cipher.t18 = cipher.s4 | cipher.t18;
    cipher.t18 = cipher.t6 ^ cipher.t18;
    cipher.t6 = cipher.s36 & cipher.s20;
    cipher.t30 = cipher.s20 & ~cipher.t6;
    cipher.t55 = cipher.t30 ^ cipher.t55;
    cipher.t52 = cipher.t30 ^ cipher.t52;

    cipher.t30 = cipher.s4 | cipher.t30;
    cipher.t30 = cipher.s36 ^ cipher.t30;
    cipher.t47 = cipher.s4 | cipher.t6;
    cipher.t47 = cipher.s20 ^ cipher.t47;
    cipher.t68 = cipher.t6 ^ cipher.t68;
    // From here s19 combines with the s57/s35 terms, while s27, s3 and s11 gate the partial
    // results. The pieces end in s38, s44, s42 and s24.
    cipher.t6 = cipher.s19 & ~cipher.s57;
    cipher.t12 = cipher.t6 ^ cipher.t12;
    cipher.t12 = cipher.t12 & ~cipher.s3;
    cipher.t6 = cipher.t6 & ~cipher.s27;
    cipher.t6 = cipher.t45 ^ cipher.t6;
    cipher.t50 = cipher.s19 & cipher.t44;
    cipher.t50 = cipher.t44 ^ cipher.t50;
    cipher.t50 = cipher.t50 & ~cipher.s27;
    cipher.t12 = cipher.t50 ^ cipher.t12;
    cipher.t12 = cipher.s11 & ~cipher.t12;
    cipher.t45 = cipher.s19 & ~cipher.t45;
    cipher.t50 = cipher.t41 ^ cipher.s19;
    cipher.t40 = cipher.s19 & cipher.t41;
    cipher.t25 = cipher.t40 ^ cipher.t25;
    cipher.t25 = cipher.s3 | cipher.t25;
    cipher.t25 = cipher.t6 ^ cipher.t25;
    cipher.t25 = cipher.s11 & cipher.t25;
    cipher.t6 = cipher.s19 & ~cipher.s35;
    cipher.t6 = cipher.s57 ^ cipher.t6;
    cipher.t40 = cipher.t6 ^ cipher.s27;
    cipher.t48 = cipher.s19 & cipher.t5;
    cipher.t48 = cipher.t5 ^ cipher.t48;
    cipher.t48 = cipher.t48 & ~cipher.s27;
    cipher.t48 = cipher.t45 ^ cipher.t48;
    cipher.t48 = cipher.s3 | cipher.t48;
    cipher.t45 = cipher.s19 & ~cipher.t7;
    cipher.t45 = cipher.s27 | cipher.t45;
    cipher.t4 = cipher.s19 & cipher.t5;
    cipher.t4 = cipher.t41 ^ cipher.t4;
    cipher.t4 = cipher.t4 & ~cipher.s27;
    cipher.t41 = cipher.s19 & ~cipher.t8;
    cipher.t41 = cipher.t8 ^ cipher.t41;
    cipher.t41 = cipher.s27 | cipher.t41;
    cipher.t8 = cipher.s19 & ~cipher.t8;
    cipher.t8 = cipher.t44 ^ cipher.t8;
    cipher.t8 = cipher.t8 & ~cipher.s27;
    cipher.t8 = cipher.t50 ^ cipher.t8;
    cipher.t50 = cipher.s19 & ~cipher.s27;
    cipher.t50 = cipher.t9 ^ cipher.t50;
    cipher.t48 = cipher.t50 ^ cipher.t48;

    cipher.t12 = cipher.t48 ^ cipher.t12;
    // s38 absorbs t12; right after, t12 is rebuilt from s19 and t7 for the s44 term.
    cipher.s38 = cipher.t12 ^ cipher.s38;
    cipher.t12 = cipher.s19 & ~cipher.t7;

    cipher.t12 = cipher.t44 ^ cipher.t12;
    cipher.t12 = cipher.s27 & ~cipher.t12;
    cipher.t12 = cipher.t6 ^ cipher.t12;
    cipher.t12 = cipher.t12 & ~cipher.s3;

    cipher.t12 = cipher.t8 ^ cipher.t12;
    cipher.t70 = cipher.t12 ^ cipher.t70;
    // s44 absorbs t70 XOR t12. The four s44/s6 terms that follow read this new s44 and the s6
    // written earlier. t70 becomes s6 OR s44, because s44 AND NOT s6 shares no bits with s6.
    cipher.s44 = cipher.t70 ^ cipher.s44;

    cipher.t70 = cipher.s44 & ~cipher.s6;
    cipher.t70 = cipher.s6 ^ cipher.t70;

    cipher.t12 = cipher.s44 & cipher.s6;
    cipher.t8 = cipher.s44 & cipher.s6;
    cipher.t6 = cipher.s6 ^ cipher.s44;
    cipher.t44 = cipher.s44 & cipher.s6;

    cipher.t48 = cipher.s19 & ~cipher.s35;
    cipher.t48 = cipher.s35 ^ cipher.t48;
    cipher.t48 = cipher.t48 & ~cipher.s3;
    cipher.t50 = cipher.s19 & cipher.s35;
    cipher.t50 = cipher.t7 ^ cipher.t50;
    cipher.t45 = cipher.t50 ^ cipher.t45;
    cipher.t48 = cipher.t45 ^ cipher.t48;
    cipher.t25 = cipher.t48 ^ cipher.t25;
    // s42 absorbs t25, which is the s11-gated s19 term from above XORed with the s3-masked t48
    // chain.
    cipher.s42 = cipher.t25 ^ cipher.s42;

    cipher.t4 = cipher.t50 ^ cipher.t4;
    cipher.t73 = cipher.t50 ^ cipher.t73;
    cipher.t73 = cipher.t73 & ~cipher.s3;
    cipher.t73 = cipher.t4 ^ cipher.t73;
    cipher.t73 = cipher.s11 & cipher.t73;
    cipher.t7 = cipher.s19 & ~cipher.t7;
    cipher.t7 = cipher.t5 ^ cipher.t7;
    cipher.t41 = cipher.t7 ^ cipher.t41;
    cipher.t41 = cipher.s3 | cipher.t41;
    cipher.t41 = cipher.t40 ^ cipher.t41;
    cipher.t73 = cipher.t41 ^ cipher.t73;
    // s24 absorbs t73 and is then paired with s8 to give t73, t41, t40, t7, t5 and t4 for the s16
    // stage.
    cipher.s24 = cipher.t73 ^ cipher.s24;

    cipher.t73 = cipher.s24 & ~cipher.s8;
    cipher.t41 = cipher.s24 ^ cipher.s8;
    cipher.t40 = cipher.s24 & cipher.s8;
    cipher.t7 = cipher.s8 & ~cipher.t40;
    cipher.t5 = cipher.s8 | cipher.s24;
    cipher.t4 = cipher.t5 & ~cipher.s8;

    // s18 absorbs t3, finished in the s25 stretch; t3 is then reused for s33 AND NOT s17.
    cipher.s18 = cipher.t3 ^ cipher.s18;

    // The s17 stage mixes s17, s33, s9, s25, s1 and s63 and ends in s40 and s30.
    cipher.t3 = cipher.s33 & ~cipher.s17;
    cipher.t50 = cipher.s17 & ~cipher.s33;
    cipher.t50 = cipher.s9 & cipher.t50;
    cipher.t50 = cipher.t50 & ~cipher.s25;
    cipher.t25 = cipher.s17 | cipher.s33;
    cipher.t48 = cipher.t25 & ~cipher.s33;
    cipher.t56 = cipher.t48 ^ cipher.t56;
    cipher.t45 = cipher.s25 | cipher.t56;
    cipher.t9 = cipher.s25 & cipher.t56;
    cipher.t11 = cipher.t48 ^ cipher.t11;
    cipher.t11 = cipher.s25 & ~cipher.t11;
    cipher.t11 = cipher.t57 ^ cipher.t11;
    cipher.t11 = cipher.s1 & ~cipher.t11;
    cipher.t57 = cipher.s9 & ~cipher.t25;
    cipher.t57 = cipher.t3 ^ cipher.t57;
    cipher.t57 = cipher.t57 & ~cipher.s25;
    cipher.t57 = cipher.s9 ^ cipher.t57;
    cipher.t3 = cipher.t25 ^ cipher.s9;
    cipher.t45 = cipher.t3 ^ cipher.t45;
    cipher.t45 = cipher.s1 & ~cipher.t45;
    cipher.t9 = cipher.t3 ^ cipher.t9;
    cipher.t9 = cipher.s1 & cipher.t9;
    cipher.t48 = cipher.s25 & cipher.t25;
    cipher.t46 = cipher.s1 & ~cipher.t25;
    cipher.t58 = cipher.t25 ^ cipher.t58;
    cipher.t50 = cipher.t58 ^ cipher.t50;
    cipher.t46 = cipher.t50 ^ cipher.t46;
    cipher.t46 = cipher.t46 & ~cipher.s63;

    cipher.t50 = cipher.s17 & cipher.s33;
    cipher.t58 = cipher.s9 & ~cipher.t50;
    cipher.t58 = cipher.t58 & ~cipher.s25;
    cipher.t58 = cipher.t56 ^ cipher.t58;
    cipher.t11 = cipher.t58 ^ cipher.t11;
    cipher.t11 = cipher.s63 | cipher.t11;
    cipher.t58 = cipher.s33 & ~cipher.t50;
    cipher.t56 = cipher.s25 | cipher.t58;
    cipher.t56 = cipher.s9 ^ cipher.t56;
    cipher.t16 = cipher.t58 ^ cipher.t16;
    cipher.t66 = cipher.t16 ^ cipher.t66;
    cipher.t66 = cipher.s1 & ~cipher.t66;
    cipher.t26 = cipher.s17 ^ cipher.t26;
    cipher.t10 = cipher.t26 ^ cipher.t10;
    cipher.t10 = cipher.s1 & cipher.t10;
    cipher.t10 = cipher.t56 ^ cipher.t10;
    cipher.t46 = cipher.t10 ^ cipher.t46;
    // s40 absorbs t46. t46 is then recycled as s17 XOR s33, and t10 and t71 build on it before s30
    // is written.
    cipher.s40 = cipher.t46 ^ cipher.s40;
    cipher.t46 = cipher.s17 ^ cipher.s33;
    cipher.t10 = cipher.t46 ^ cipher.s9;
    cipher.t71 = cipher.t10 ^ cipher.t71;
    cipher.t9 = cipher.t71 ^ cipher.t9;
    cipher.t11 = cipher.t9 ^ cipher.t11;
    // s30 absorbs t11, and the next lines combine it with the s22/s60 terms, with s38 also used
    // for t71.
    cipher.s30 = cipher.t11 ^ cipher.s30;

    cipher.t11 = cipher.t49 & ~cipher.s30;
    cipher.t71 = cipher.s30 | cipher.t51;
    cipher.t71 = cipher.s38 & cipher.t71;
    cipher.t10 = cipher.s30 & ~cipher.s60;
    cipher.t56 = cipher.s9 & ~cipher.t46;
    cipher.t56 = cipher.t46 ^ cipher.t56;
    cipher.t56 = cipher.s25 & cipher.t56;
    cipher.t56 = cipher.t3 ^ cipher.t56;
    cipher.t66 = cipher.t56 ^ cipher.t66;

    cipher.t56 = cipher.s9 & ~cipher.t46;
    cipher.t56 = cipher.t50 ^ cipher.t56;
    cipher.t50 = cipher.t56 & ~cipher.s25;
    cipher.t48 = cipher.t56 ^ cipher.t48;
    cipher.t48 = cipher.s1 & ~cipher.t48;
    cipher.t48 = cipher.t57 ^ cipher.t48;
    cipher.t48 = cipher.s63 & cipher.t48;
    cipher.t48 = cipher.t9 ^ cipher.t48;
    // s26 absorbs t48 and is paired with s4 and s58 at once. t48, t56 and t3 all start as s26 OR
    // s4. t3 then becomes the bits of s26 outside s4, ORed with s58.
    cipher.s26 = cipher.t48 ^ cipher.s26;

    cipher.t48 = cipher.s26 | cipher.s4;
    cipher.t9 = cipher.t48 & ~cipher.s58;
    cipher.t57 = cipher.s4 ^ cipher.s26;
    cipher.t57 = cipher.t57 & ~cipher.s58;
    cipher.t56 = cipher.s26 | cipher.s4;
    cipher.t3 = cipher.s26 | cipher.s4;
    cipher.t3 = cipher.s4 ^ cipher.t3;
    cipher.t3 = cipher.s58 | cipher.t3;

    cipher.t46 = cipher.s9 & ~cipher.t46;
    cipher.t46 = cipher.t58 ^ cipher.t46;
    cipher.t50 = cipher.t46 ^ cipher.t50;
    cipher.t45 = cipher.t50 ^ cipher.t45;
    cipher.t45 = cipher.s63 | cipher.t45;
    cipher.t45 = cipher.t66 ^ cipher.t45;
    // s12 absorbs t45 from the s63-gated chain; s12 later masks several s28 terms.
    cipher.s12 = cipher.t45 ^ cipher.s12;

    // s16 absorbs t31 from the s7 part and is then combined with the s24/s8 terms built when s24
    // was written.
    cipher.s16 = cipher.t31 ^ cipher.s16;

    cipher.t31 = cipher.s16 & ~cipher.s24;
    cipher.t31 = cipher.t73 ^ cipher.t31;
    cipher.t4 = cipher.t4 ^ cipher.s16;
    cipher.t45 = cipher.t5 ^ cipher.s16;
    cipher.t66 = cipher.s16 & ~cipher.t5;
    cipher.t66 = cipher.t5 ^ cipher.t66;
    cipher.t50 = cipher.s16 & cipher.s24;
    cipher.t46 = cipher.s16 & cipher.s24;
    cipher.t46 = cipher.s8 ^ cipher.t46;
    cipher.t58 = cipher.s16 & ~cipher.t40;
    cipher.t58 = cipher.t7 ^ cipher.t58;
    cipher.t73 = cipher.s16 & cipher.t73;
    cipher.t7 = cipher.s16 & cipher.t40;
    cipher.t7 = cipher.s8 ^ cipher.t7;
    cipher.t26 = cipher.s16 & ~cipher.t5;
    cipher.t26 = cipher.t40 ^ cipher.t26;
    cipher.t16 = cipher.s16 & ~cipher.s8;
    cipher.t16 = cipher.t41 ^ cipher.t16;
    cipher.t25 = cipher.s16 & cipher.s24;
    cipher.t25 = cipher.t5 ^ cipher.t25;
    cipher.t20 = cipher.s16 & ~cipher.s24;
    cipher.t20 = cipher.t5 ^ cipher.t20;

    // s15 now gates the s39/s61/s7 terms, and s31 and s23 mask the results; these lead to s50,
    // s28, s32 and s54.
    cipher.t1 = cipher.s15 | cipher.t61;
    cipher.t1 = cipher.t38 ^ cipher.t1;
    cipher.t36 = cipher.t36 & ~cipher.s15;
    cipher.t36 = cipher.t42 ^ cipher.t36;
    cipher.t15 = cipher.t15 & ~cipher.s15;
    cipher.t15 = cipher.t61 ^ cipher.t15;
    cipher.t15 = cipher.s31 & ~cipher.t15;

    cipher.t34 = cipher.s15 & ~cipher.t34;
    cipher.t34 = cipher.t62 ^ cipher.t34;
    cipher.t2 = cipher.t34 ^ cipher.t2;
    cipher.t2 = cipher.s23 & cipher.t2;
    cipher.t21 = cipher.s15 & cipher.t21;
    cipher.t21 = cipher.t60 ^ cipher.t21;
    cipher.t59 = cipher.t59 & ~cipher.s15;
    cipher.t59 = cipher.t32 ^ cipher.t59;
    cipher.t59 = cipher.s31 & ~cipher.t59;

    cipher.t59 = cipher.t36 ^ cipher.t59;
    cipher.t35 = cipher.t59 ^ cipher.t35;
    // s50 absorbs t35 and joins s4, s26, s58 and s42 in a long run of pair terms; t35 is reused at
    // once for s50 AND NOT s4.
    cipher.s50 = cipher.t35 ^ cipher.s50;

    cipher.t35 = cipher.s50 & ~cipher.s4;
    cipher.t59 = cipher.s58 | cipher.t35;
    cipher.t36 = cipher.s4 | cipher.t35;
    cipher.t32 = cipher.t36 & ~cipher.s26;
    cipher.t32 = cipher.t35 ^ cipher.t32;
    cipher.t34 = cipher.s58 | cipher.t32;
    cipher.t56 = cipher.t36 ^ cipher.t56;
    cipher.t61 = cipher.t35 ^ cipher.s26;
    cipher.t61 = cipher.s58 & ~cipher.t61;
    cipher.t61 = cipher.t48 ^ cipher.t61;
    cipher.t61 = cipher.t61 & ~cipher.s42;
    cipher.t48 = cipher.s26 | cipher.t35;
    cipher.t48 = cipher.t36 ^ cipher.t48;
    cipher.t42 = cipher.s4 & ~cipher.s50;

    // t77 is s4 AND NOT (s4 AND NOT s50), which is s4 AND s50; t78 then keeps the part of it
    // inside s58.
    cipher.t38 = cipher.t42 & ~cipher.s26;
    cipher.t77 = cipher.s4 & ~cipher.t42;
    cipher.t78 = cipher.t77 & cipher.s58;
    cipher.t78 = cipher.t32 ^ cipher.t78;
    cipher.t59 = cipher.t77 ^ cipher.t59;
    cipher.t59 = cipher.t59 & ~cipher.s42;

    cipher.t59 = cipher.t78 ^ cipher.t59;
    cipher.t78 = cipher.s26 | cipher.t42;
    cipher.t78 = cipher.t35 ^ cipher.t78;
    cipher.t78 = cipher.t78 & ~cipher.s58;
    cipher.t78 = cipher.t56 ^ cipher.t78;
    cipher.t78 = cipher.s42 | cipher.t78;
    cipher.t56 = cipher.t42 & ~cipher.s26;
    cipher.t56 = cipher.s4 ^ cipher.t56;
    cipher.t35 = cipher.t42 & ~cipher.s26;
    cipher.t35 = cipher.t42 ^ cipher.t35;
    cipher.t32 = cipher.t35 & ~cipher.s58;
    cipher.t32 = cipher.s26 ^ cipher.t32;
    cipher.t32 = cipher.s42 | cipher.t32;
    cipher.t79 = cipher.s50 & ~cipher.s26;
    cipher.t79 = cipher.t77 ^ cipher.t79;
    cipher.t3 = cipher.t79 ^ cipher.t3;
    cipher.t3 = cipher.t3 & ~cipher.s42;
    cipher.t79 = cipher.s50 ^ cipher.s4;
    cipher.t80 = cipher.s26 | cipher.t79;
    cipher.t38 = cipher.t79 ^ cipher.t38;
    cipher.t38 = cipher.s58 | cipher.t38;
    cipher.t38 = cipher.t56 ^ cipher.t38;
    cipher.t56 = cipher.s50 & cipher.s4;
    cipher.t81 = cipher.t56 & ~cipher.s26;
    cipher.t81 = cipher.t42 ^ cipher.t81;
    cipher.t9 = cipher.t81 ^ cipher.t9;
    cipher.t9 = cipher.t9 & ~cipher.s42;
    cipher.t9 = cipher.t38 ^ cipher.t9;
    cipher.t57 = cipher.t81 ^ cipher.t57;
    cipher.t57 = cipher.t57 & ~cipher.s42;
    cipher.t81 = cipher.t56 & ~cipher.s26;
    cipher.t81 = cipher.t79 ^ cipher.t81;
    cipher.t81 = cipher.t81 ^ cipher.s58;
    cipher.t32 = cipher.t81 ^ cipher.t32;
    cipher.t56 = cipher.t56 ^ cipher.s26;
    cipher.t56 = cipher.t56 ^ cipher.s58;
    cipher.t78 = cipher.t56 ^ cipher.t78;
    cipher.t56 = cipher.s26 | cipher.s50;
    cipher.t56 = cipher.s4 ^ cipher.t56;
    cipher.t34 = cipher.t56 ^ cipher.t34;
    cipher.t61 = cipher.t34 ^ cipher.t61;
    cipher.t34 = cipher.s50 & ~cipher.s26;
    cipher.t34 = cipher.s4 ^ cipher.t34;
    cipher.t34 = cipher.t34 & ~cipher.s58;
    cipher.t34 = cipher.t35 ^ cipher.t34;
    cipher.t3 = cipher.t34 ^ cipher.t3;
    cipher.t34 = cipher.s4 | cipher.s50;
    cipher.t80 = cipher.t34 ^ cipher.t80;
    cipher.t80 = cipher.t80 & ~cipher.s42;
    cipher.t80 = cipher.t36 ^ cipher.t80;
    cipher.t34 = cipher.s26 | cipher.t34;
    cipher.t34 = cipher.t77 ^ cipher.t34;
    cipher.t34 = cipher.t34 & ~cipher.s58;
    cipher.t34 = cipher.t48 ^ cipher.t34;
    cipher.t57 = cipher.t34 ^ cipher.t57;

    // s39 AND NOT s15 is XORed with t62 and then masked by s31 and s23. t34 holds this value until
    // the s54 update.
    cipher.t34 = cipher.s39 & ~cipher.s15;
    cipher.t34 = cipher.t62 ^ cipher.t34;
    cipher.t34 = cipher.s31 & ~cipher.t34;
    cipher.t34 = cipher.t1 ^ cipher.t34;
    cipher.t34 = cipher.s23 & cipher.t34;

    cipher.t23 = cipher.t23 ^ cipher.s15;
    cipher.t15 = cipher.t23 ^ cipher.t15;
    cipher.t33 = cipher.t15 ^ cipher.t33;
    // s28 absorbs t33 and at once gates the s20/s36/s4 terms. s12 masks several of them, and the
    // results flow into s35, s49, s63 and s53.
    cipher.s28 = cipher.t33 ^ cipher.s28;
    cipher.t33 = cipher.t24 & ~cipher.s28;
    cipher.t33 = cipher.t29 ^ cipher.t33;
    cipher.t33 = cipher.t33 & ~cipher.s12;
    cipher.t24 = cipher.s28 & cipher.t24;
    cipher.t24 = cipher.t30 ^ cipher.t24;
    cipher.t24 = cipher.t24 & ~cipher.s12;

    cipher.t15 = cipher.s28 & ~cipher.s6;
    cipher.t18 = cipher.s28 & ~cipher.t18;
    cipher.t18 = cipher.t68 ^ cipher.t18;
    cipher.t24 = cipher.t18 ^ cipher.t24;
    // t24 is read here before the next line overwrites it, so t18 gets t24 AND NOT s58 and t24
    // gets s58 AND NOT t24. XORing both with t68 then gives s35 and s49 complementary s58-gated
    // forms of one term.
    cipher.t18 = cipher.t24 & ~cipher.s58;
    cipher.t24 = cipher.s58 & ~cipher.t24;
    cipher.t68 = cipher.s28 & ~cipher.t68;
    cipher.t68 = cipher.s4 ^ cipher.t68;
    cipher.t68 = cipher.t68 & ~cipher.s12;
    cipher.t23 = cipher.s28 & cipher.t55;
    cipher.t23 = cipher.t29 ^ cipher.t23;
    cipher.t68 = cipher.t23 ^ cipher.t68;
    cipher.t18 = cipher.t68 ^ cipher.t18;
    // s35 is overwritten only here, so every earlier read used the loaded value; s49 follows two
    // lines later under the same rule.
    cipher.s35 = cipher.t18 ^ cipher.s35;
    cipher.t24 = cipher.t68 ^ cipher.t24;
    cipher.s49 = cipher.t24 ^ cipher.s49;

    cipher.t24 = cipher.t70 & ~cipher.s28;
    cipher.t52 = cipher.t52 | cipher.s28;
    cipher.t52 = cipher.t55 ^ cipher.t52;
    cipher.t52 = cipher.s12 | cipher.t52;
    cipher.t55 = cipher.s20 & ~cipher.s28;
    cipher.t55 = cipher.t30 ^ cipher.t55;
    cipher.t52 = cipher.t55 ^ cipher.t52;
    cipher.t55 = cipher.s44 & ~cipher.s28;
    cipher.t30 = cipher.t70 & ~cipher.s28;
    cipher.t30 = cipher.t12 ^ cipher.t30;

    cipher.t30 = cipher.s60 & cipher.t30;
    cipher.t0 = cipher.s28 & ~cipher.t0;
    cipher.t0 = cipher.t47 ^ cipher.t0;
    cipher.t33 = cipher.t0 ^ cipher.t33;
    // t33 is read into t0 before being replaced, giving t0 = t52 XOR (s58 OR t33) and t33 = t52
    // XOR (t33 AND s58); these are folded into s63 and s53.
    cipher.t0 = cipher.s58 | cipher.t33;
    cipher.t0 = cipher.t52 ^ cipher.t0;
    cipher.s63 = cipher.t0 ^ cipher.s63;
    cipher.t33 = cipher.t33 & cipher.s58;
    cipher.t33 = cipher.t52 ^ cipher.t33;
    cipher.s53 = cipher.t33 ^ cipher.s53;

    cipher.t39 = cipher.s15 | cipher.t39;
    cipher.t39 = cipher.t60 ^ cipher.t39;
    cipher.t60 = cipher.s15 & cipher.t62;

    cipher.t60 = cipher.s31 & ~cipher.t60;
    cipher.t60 = cipher.t21 ^ cipher.t60;
    cipher.t2 = cipher.t60 ^ cipher.t2;
    // s32 absorbs t2 and then gates the s16/s24/s8 terms, several of which are also paired with
    // s40 and s2.
    cipher.s32 = cipher.t2 ^ cipher.s32;
    cipher.t2 = cipher.s32 & cipher.t5;
    cipher.t2 = cipher.s16 ^ cipher.t2;
    cipher.t46 = cipher.t46 | cipher.s32;
    cipher.t46 = cipher.t16 ^ cipher.t46;
    cipher.t16 = cipher.t45 ^ cipher.s32;
    cipher.t60 = cipher.s32 & ~cipher.s40;

    cipher.t20 = cipher.t20 & ~cipher.s32;
    cipher.t20 = cipher.t66 ^ cipher.t20;
    cipher.t66 = cipher.t31 & ~cipher.s32;
    cipher.t66 = cipher.t5 ^ cipher.t66;
    cipher.t5 = cipher.s16 & ~cipher.s32;
    cipher.t25 = cipher.t25 | cipher.s32;
    cipher.t25 = cipher.t40 ^ cipher.t25;
    cipher.t73 = cipher.s32 & cipher.t73;
    cipher.t73 = cipher.t7 ^ cipher.t73;
    cipher.t40 = cipher.s32 & ~cipher.s40;
    cipher.t21 = cipher.t45 | cipher.s32;
    cipher.t21 = cipher.t26 ^ cipher.t21;
    cipher.t26 = cipher.s32 & ~cipher.s40;
    cipher.t26 = cipher.s40 ^ cipher.t26;
    cipher.t33 = cipher.s32 & ~cipher.s40;
    cipher.t52 = cipher.s32 & cipher.t58;
    cipher.t52 = cipher.t58 ^ cipher.t52;
    cipher.t0 = cipher.s32 & cipher.s40;
    cipher.t0 = cipher.s2 & ~cipher.t0;
    cipher.t45 = cipher.t45 & ~cipher.s32;
    cipher.t45 = cipher.t4 ^ cipher.t45;
    cipher.t50 = cipher.s32 & cipher.t50;
    cipher.t50 = cipher.t41 ^ cipher.t50;
    cipher.t58 = cipher.t58 | cipher.s32;
    cipher.t58 = cipher.t7 ^ cipher.t58;
    cipher.t31 = cipher.t31 & ~cipher.s32;
    cipher.t31 = cipher.t41 ^ cipher.t31;
    // t22 is masked by s15, XORed with t62, ANDed with s31 and XORed with t39. It is then combined
    // with the s23-gated t34, and the result goes into s54.
    cipher.t22 = cipher.t22 & ~cipher.s15;
    cipher.t22 = cipher.t62 ^ cipher.t22;
    cipher.t22 = cipher.s31 & cipher.t22;
    cipher.t22 = cipher.t39 ^ cipher.t22;
    cipher.t34 = cipher.t22 ^ cipher.t34;
    // s54 absorbs t34 and pairs with s38 and s30. t34 ends as s54 OR s38, because s38 AND NOT s54
    // shares no bits with s54.
    cipher.s54 = cipher.t34 ^ cipher.s54;
    cipher.t34 = cipher.s38 & ~cipher.s54;
    cipher.t34 = cipher.s54 ^ cipher.t34;
    cipher.t22 = cipher.s54 ^ cipher.s38;
    cipher.t22 = cipher.s30 & ~cipher.t22;
    cipher.t39 = cipher.s38 & cipher.s54;
    cipher.t62 = cipher.s38 & ~cipher.s54;
    cipher.t41 = cipher.s38 & ~cipher.s54;
    cipher.t7 = cipher.s38 & cipher.s54;
    // s14 absorbs t54 from the s25 stretch. It then combines with the s22/s60 terms and with s30,
    // s38 and s6 to make the values folded into s55 and s33.
    cipher.s14 = cipher.t54 ^ cipher.s14;

    cipher.t54 = cipher.s14 | cipher.t49;
    cipher.t54 = cipher.t49 ^ cipher.t54;
    cipher.t4 = cipher.t27 & ~cipher.s14;
    cipher.t4 = cipher.t4 & cipher.s30;

    cipher.t47 = cipher.s14 | cipher.s60;
    cipher.t47 = cipher.t43 ^ cipher.t47;
    cipher.t11 = cipher.t47 ^ cipher.t11;
    cipher.t11 = cipher.s38 & ~cipher.t11;
    cipher.t12 = cipher.s14 | cipher.t27;
    cipher.t68 = cipher.s14 | cipher.s60;
    cipher.t68 = cipher.t53 ^ cipher.t68;
    cipher.t68 = cipher.s30 & ~cipher.t68;
    cipher.t18 = cipher.s14 | cipher.s60;
    cipher.t18 = cipher.s30 & ~cipher.t18;
    cipher.t18 = cipher.t12 ^ cipher.t18;
    cipher.t12 = cipher.t53 ^ cipher.s14;
    cipher.t23 = cipher.s30 & ~cipher.t12;
    cipher.t10 = cipher.t12 ^ cipher.t10;
    cipher.t12 = cipher.s60 & ~cipher.s14;
    cipher.t12 = cipher.t53 ^ cipher.t12;
    cipher.t29 = cipher.t12 & cipher.s30;
    cipher.t12 = cipher.t12 & ~cipher.s30;
    cipher.t12 = cipher.s38 & cipher.t12;
    cipher.t12 = cipher.t54 ^ cipher.t12;
    cipher.t12 = cipher.s6 | cipher.t12;
    cipher.t54 = cipher.s30 & cipher.s14;
    cipher.t53 = cipher.t53 & ~cipher.s14;
    cipher.t53 = cipher.t27 ^ cipher.t53;
    cipher.t1 = cipher.t49 & ~cipher.s14;
    cipher.t1 = cipher.t67 ^ cipher.t1;
    cipher.t4 = cipher.t1 ^ cipher.t4;
    cipher.t4 = cipher.s38 & ~cipher.t4;
    cipher.t1 = cipher.s14 | cipher.s60;
    cipher.t1 = cipher.t49 ^ cipher.t1;
    cipher.t49 = cipher.s30 & ~cipher.t1;
    cipher.t49 = cipher.t53 ^ cipher.t49;
    cipher.t4 = cipher.t49 ^ cipher.t4;
    cipher.t1 = cipher.s30 | cipher.t1;
    cipher.t1 = cipher.t51 ^ cipher.t1;
    cipher.t1 = cipher.s38 & ~cipher.t1;
    cipher.t1 = cipher.t10 ^ cipher.t1;
    cipher.t10 = cipher.s60 & ~cipher.s14;
    cipher.t10 = cipher.s30 & ~cipher.t10;
    cipher.t10 = cipher.t37 ^ cipher.t10;
    cipher.t10 = cipher.s38 & cipher.t10;
    cipher.t10 = cipher.t54 ^ cipher.t10;
    cipher.t10 = cipher.t10 | cipher.s6;
    cipher.t54 = cipher.t27 & ~cipher.s14;
    cipher.t54 = cipher.t43 ^ cipher.t54;
    cipher.t68 = cipher.t54 ^ cipher.t68;
    cipher.t68 = cipher.s38 & cipher.t68;
    cipher.t68 = cipher.t18 ^ cipher.t68;
    cipher.t68 = cipher.t68 & ~cipher.s6;
    cipher.t68 = cipher.t4 ^ cipher.t68;
    // s55 absorbs t68 together with its s6-masked term; t68 is then rebuilt for the s33 update.
    cipher.s55 = cipher.t68 ^ cipher.s55;
    cipher.t68 = cipher.s60 & ~cipher.s14;
    cipher.t68 = cipher.t27 ^ cipher.t68;
    cipher.t68 = cipher.s30 & ~cipher.t68;
    cipher.t68 = cipher.t47 ^ cipher.t68;
    cipher.t68 = cipher.t68 ^ cipher.s38;
    cipher.t12 = cipher.t68 ^ cipher.t12;
    // s33 absorbs t12, the s6-raised term XORed with the s38 chain; this is the last state word
    // the network writes.
    cipher.s33 = cipher.t12 ^ cipher.s33;

    // The method ends by pairing the updated s49 and s33: t12 holds s49 AND NOT s33 and t68 holds
    // s49 XOR s33, and both stay on the cipher.
    cipher.t12 = cipher.s49 & ~cipher.s33;
    cipher.t68 = cipher.s49 ^ cipher.s33;
  }
}
