/*
 * Runs one fixed network of AND, OR, XOR and AND-NOT steps over the integer words of a shared
 * CipherState, rewriting many of them in place. RoundTransform holds only a reference to that
 * state, and transform reads words, combines them and stores the results back into the same
 * object, so its effect is seen only through the state. Every operator works bit by bit, so each
 * bit position of the words is computed independently of the others. Some words enter carrying
 * values from before the call and many are reused as scratch, so the order of the assignments is
 * fixed by which value each word holds at each point.
 */
package com;

/**
 * Package-private and final, so instances are made only inside this package through the
 * two-argument constructor, and no subclass can change the network; transform is itself declared
 * final too.
 */
final class RoundTransform implements BlockTransform {

	/**
	 * Set once at construction and never replaced; the reference is stored, not copied, so every
	 * call works on that same object and any other holder of it sees the rewritten words.
	 */
	private final CipherState state;

	/**
	 * Private, so it is reachable only through the constructor below.
	 */
	private RoundTransform(CipherState state) {
		// No null check is made here; a null state is stored as given and leads to a
		// NullPointerException at the first field access inside transform.
		this.state = state;
	}

	// Package-level entry point that forwards to the private constructor; the extra argument is ignored.
	RoundTransform(CipherState state, byte unused) {
		// Passing state straight through means both constructors yield identical objects.
		this(state);
	}

	// One bitsliced step over the shared state words; the block arguments are not read here.
	@Override
	public final void transform(byte[] input, byte[] output) {
		// x118 takes the bits set in x29 and clear in x45. With low bits x29 = 1100 and x45 =
		// 1010, ~x45 ends in 0101 and the AND gives 0100, so the next step flips only bit 2 of
		// x149.
		state.x118 = state.x29 & ~state.x45;
		state.x149 = state.x118 ^ state.x149;
		// The first value of x118 has just been folded into x149, so reusing x118 for a new value
		// here loses nothing that later steps read.
		state.x118 = state.x53 | state.x45;
		state.x118 = state.x103 ^ state.x118;
		// x88 holds the bits where x29 and x45 differ; it stays untouched until it is combined
		// with the updated x37 much further down, so no step in between may write x88.
		state.x88 = state.x45 ^ state.x29;
		state.x141 = state.x88 ^ state.x53;
		state.x77 = state.x88 & ~state.x53;
		state.x139 = state.x45 & state.x29;
		// Together with the next step this yields x139 ^ (x139 & ~x53), which equals x139 & x53:
		// where x53 is 1 the masked term is 0 and x139 passes, where x53 is 0 the term equals x139
		// and the XOR clears it.
		state.x140 = state.x139 & ~state.x53;
		state.x140 = state.x139 ^ state.x140;
		// x159 and x112 both start as x53 | x139; x159 is mixed with x103 at once, while x112
		// keeps the plain OR until it is combined with the updated x37.
		state.x159 = state.x53 | state.x139;
		state.x159 = state.x103 ^ state.x159;
		state.x112 = state.x53 | state.x139;
		// Because x139 is x45 & x29, this equals x29 & ~x45, the same bits as the first value of
		// x118.
		state.x104 = state.x29 & ~state.x139;
		state.x67 = state.x53 | state.x104;
		state.x67 = state.x103 ^ state.x67;
		// The term x139 & ~x53 is formed again for x164 and for x129 because x140, which held it,
		// has already been overwritten by the XOR above.
		state.x164 = state.x139 & ~state.x53;
		state.x164 = state.x45 ^ state.x164;
		state.x129 = state.x139 & ~state.x53;
		state.x129 = state.x29 ^ state.x129;
		// x82, x72, x117, x59 and several later words read their own value before this call writes
		// them, so they bring the state's previous contents into the network.
		state.x82 = state.x82 & ~state.x34;
		state.x82 = state.x99 ^ state.x82;
		state.x72 = state.x34 | state.x72;
		state.x72 = state.x100 ^ state.x72;
		state.x72 = state.x50 & ~state.x72;
		state.x72 = state.x82 ^ state.x72;
		// XOR folds the new value into x7, changing x7 only where the folded value has a 1;
		// folding the same value again would restore it. The updated x7 then gates many later
		// steps.
		state.x7 = state.x72 ^ state.x7;
		// The following steps update x133, x73, x85 and finally x25, each by XOR with the word
		// just before it, so x25 ends as its old value XOR the old x85, x73 and x133 XOR this x72.
		state.x72 = state.x26 & state.x34;
		state.x72 = state.x2 ^ state.x72;
		state.x133 = state.x72 ^ state.x133;
		state.x73 = state.x133 ^ state.x73;
		state.x85 = state.x73 ^ state.x85;
		state.x25 = state.x85 ^ state.x25;
		// With x25 updated, x85, x73 and x133 are rebuilt from x25 and x17, replacing their
		// chained values.
		state.x85 = state.x17 & ~state.x25;
		state.x73 = state.x25 | state.x17;
		// Taken with the next step this is (x25 | x17) ^ x17, which equals x25 & ~x17: where x17
		// is 1 the OR is 1 and the XOR clears it, where x17 is 0 x25 passes.
		state.x133 = state.x25 | state.x17;
		state.x133 = state.x17 ^ state.x133;
		state.x133 = state.x33 & ~state.x133;
		state.x133 = state.x133 & ~state.x9;
		state.x106 = state.x25 | state.x106;
		state.x117 = state.x117 & ~state.x34;
		state.x117 = state.x155 ^ state.x117;
		state.x132 = state.x117 ^ state.x132;
		state.x57 = state.x132 ^ state.x57;
		// These read x57 as just updated, so moving them above that update would combine the old
		// x57 instead.
		state.x132 = state.x57 & state.x41;
		state.x147 = state.x132 ^ state.x147;
		// Where x3 is 1 the OR forces a 1 and the XOR then gives the complement of x57 in that
		// position; where x3 is 0 the result is the old x147 XOR x57.
		state.x147 = state.x147 | state.x3;
		state.x147 = state.x57 ^ state.x147;
		state.x117 = state.x33 & state.x132;
		state.x117 = state.x132 ^ state.x117;
		state.x102 = state.x117 ^ state.x102;
		state.x102 = state.x25 | state.x102;
		state.x117 = state.x41 & ~state.x132;
		// x155 and x72 start equal; x72 is narrowed by x3 at once, while x155 waits unchanged
		// until it is combined with x66.
		state.x155 = state.x33 & ~state.x117;
		state.x72 = state.x33 & ~state.x117;
		state.x72 = state.x3 & ~state.x72;
		state.x82 = state.x117 ^ state.x33;
		state.x100 = state.x41 & ~state.x57;
		state.x100 = state.x33 & state.x100;
		state.x99 = state.x3 & ~state.x100;
		state.x119 = state.x57 ^ state.x119;
		state.x74 = state.x119 | state.x3;
		state.x74 = state.x25 | state.x74;
		state.x74 = state.x119 ^ state.x74;
		state.x74 = state.x49 | state.x74;
		state.x119 = state.x33 & state.x57;
		state.x56 = state.x119 & ~state.x3;
		state.x124 = state.x57 & ~state.x41;
		state.x154 = state.x124 ^ state.x154;
		state.x124 = state.x3 & state.x154;
		state.x124 = state.x25 | state.x124;
		// x138 = x57 | x41 is read twice more below, to adjust x99 and to build a later value of
		// x124, so it must stay intact until then.
		state.x138 = state.x57 | state.x41;
		state.x66 = state.x138 ^ state.x66;
		state.x72 = state.x66 ^ state.x72;
		state.x102 = state.x72 ^ state.x102;
		state.x99 = state.x138 ^ state.x99;
		state.x99 = state.x99 & ~state.x25;
		state.x72 = state.x3 & ~state.x57;
		// x66, the bits where x57 and x41 differ, feeds x81, x143, x155, x124 and x144 below.
		state.x66 = state.x57 ^ state.x41;
		state.x81 = state.x33 & state.x66;
		state.x81 = state.x117 ^ state.x81;
		state.x81 = state.x3 & ~state.x81;
		state.x81 = state.x119 ^ state.x81;
		state.x81 = state.x81 & ~state.x25;
		state.x81 = state.x56 ^ state.x81;
		// The OR with x49 forces ones wherever x49 is set before the XOR with x102, and that
		// result is folded into x105.
		state.x81 = state.x49 | state.x81;
		state.x81 = state.x102 ^ state.x81;
		state.x105 = state.x81 ^ state.x105;
		state.x143 = state.x66 ^ state.x143;
		state.x143 = state.x143 ^ state.x3;
		// x155 is rebuilt three times in this stretch; each value is consumed, by x106, then x99,
		// then x124, before the next overwrites it.
		state.x155 = state.x66 ^ state.x155;
		state.x155 = state.x155 & ~state.x3;
		state.x155 = state.x82 ^ state.x155;
		state.x106 = state.x155 ^ state.x106;
		state.x155 = state.x3 & state.x66;
		state.x155 = state.x82 ^ state.x155;
		state.x99 = state.x155 ^ state.x99;
		state.x155 = state.x33 & state.x66;
		state.x155 = state.x132 ^ state.x155;
		state.x155 = state.x155 | state.x3;
		state.x155 = state.x154 ^ state.x155;
		state.x124 = state.x155 ^ state.x124;
		state.x124 = state.x124 & ~state.x49;
		state.x124 = state.x106 ^ state.x124;
		// Folds into x0, which later steps read with its new value.
		state.x0 = state.x124 ^ state.x0;
		state.x124 = state.x33 & ~state.x66;
		state.x124 = state.x138 ^ state.x124;
		state.x124 = state.x124 | state.x3;
		state.x124 = state.x100 ^ state.x124;
		state.x124 = state.x124 & ~state.x25;
		state.x124 = state.x143 ^ state.x124;
		state.x74 = state.x124 ^ state.x74;
		state.x14 = state.x74 ^ state.x14;
		state.x144 = state.x66 ^ state.x144;
		state.x72 = state.x144 ^ state.x72;
		state.x72 = state.x25 | state.x72;
		state.x72 = state.x147 ^ state.x72;
		state.x72 = state.x72 | state.x49;
		state.x72 = state.x99 ^ state.x72;
		state.x36 = state.x72 ^ state.x36;
		// x72 = x6 | x36 is held unchanged until it is combined with x59 in the section built on
		// x44, so no step in between may write x72.
		state.x72 = state.x6 | state.x36;
		state.x59 = state.x130 | state.x59;
		state.x59 = state.x18 ^ state.x59;
		// x48 is updated here and then acts as a per-position mask for the steps that follow.
		state.x48 = state.x59 ^ state.x48;
		// Each of x70, x150, x131 and x93 first combines its own entry value with x48 and then
		// XORs in a second word; where x48 is 0, x70 & x48 is 0 and x70 becomes simply x123.
		state.x70 = state.x70 & state.x48;
		state.x70 = state.x123 ^ state.x70;
		state.x150 = state.x48 & ~state.x150;
		state.x150 = state.x122 ^ state.x150;
		state.x150 = state.x150 & ~state.x86;
		state.x131 = state.x48 & ~state.x131;
		state.x131 = state.x153 ^ state.x131;
		state.x93 = state.x48 & ~state.x93;
		state.x93 = state.x114 ^ state.x93;
		state.x93 = state.x86 | state.x93;
		state.x93 = state.x70 ^ state.x93;
		// Folds into x37; the steps that follow read this updated x37 heavily.
		state.x37 = state.x93 ^ state.x37;
		state.x93 = state.x37 | state.x103;
		state.x93 = state.x157 ^ state.x93;
		state.x93 = state.x7 & ~state.x93;
		state.x141 = state.x141 ^ state.x37;
		state.x157 = state.x37 & ~state.x146;
		state.x157 = state.x140 ^ state.x157;
		state.x70 = state.x157 & state.x7;
		state.x70 = state.x157 ^ state.x70;
		state.x70 = state.x61 & ~state.x70;
		state.x112 = state.x37 | state.x112;
		state.x112 = state.x77 ^ state.x112;
		state.x112 = state.x7 & state.x112;
		state.x159 = state.x159 & ~state.x37;
		state.x159 = state.x89 ^ state.x159;
		state.x159 = state.x7 & ~state.x159;
		state.x118 = state.x37 & ~state.x118;
		state.x118 = state.x146 ^ state.x118;
		state.x159 = state.x118 ^ state.x159;
		state.x158 = state.x158 & ~state.x37;
		state.x158 = state.x53 ^ state.x158;
		state.x93 = state.x158 ^ state.x93;
		state.x93 = state.x61 & state.x93;
		state.x140 = state.x140 & ~state.x37;
		state.x140 = state.x139 ^ state.x140;
		state.x140 = state.x7 & ~state.x140;
		state.x140 = state.x141 ^ state.x140;
		state.x93 = state.x140 ^ state.x93;
		state.x2 = state.x93 ^ state.x2;
		// x93, x140 and x158 all receive x135 | x2 here and are changed separately later.
		state.x93 = state.x135 | state.x2;
		state.x140 = state.x135 | state.x2;
		state.x141 = state.x135 & ~state.x2;
		state.x158 = state.x135 | state.x2;
		// With the next step this is (x2 | x135) ^ x135, which equals x2 & ~x135.
		state.x118 = state.x2 | state.x135;
		state.x118 = state.x135 ^ state.x118;
		// x103 is read here before any write in this call, so it carries its value from before the
		// call.
		state.x103 = state.x37 | state.x103;
		state.x103 = state.x149 ^ state.x103;
		state.x67 = state.x37 | state.x67;
		state.x67 = state.x146 ^ state.x67;
		state.x112 = state.x67 ^ state.x112;
		state.x67 = state.x21 & ~state.x37;
		state.x146 = state.x146 & ~state.x37;
		state.x146 = state.x164 ^ state.x146;
		state.x164 = state.x37 | state.x5;
		// x149 and x89 start equal; x149 is refined with x164 and x29, and x89 with x114, along
		// different paths.
		state.x149 = state.x21 & state.x164;
		state.x89 = state.x21 & state.x164;
		state.x164 = state.x164 & ~state.x5;
		state.x149 = state.x164 ^ state.x149;
		state.x149 = state.x29 & ~state.x149;
		state.x164 = state.x21 & ~state.x37;
		state.x157 = state.x21 & state.x37;
		state.x114 = state.x5 & ~state.x37;
		state.x89 = state.x114 ^ state.x89;
		state.x101 = state.x89 ^ state.x101;
		state.x101 = state.x84 & state.x101;
		state.x114 = state.x21 & state.x114;
		state.x114 = state.x5 ^ state.x114;
		state.x89 = state.x37 & state.x5;
		state.x157 = state.x89 ^ state.x157;
		state.x157 = state.x29 & ~state.x157;
		state.x157 = state.x114 ^ state.x157;
		state.x153 = state.x21 & state.x89;
		state.x153 = state.x29 & ~state.x153;
		state.x153 = state.x120 ^ state.x153;
		state.x101 = state.x153 ^ state.x101;
		// x153 must read x101 before the next step overwrites x101 with x121 & x101; swapping the
		// two would feed the narrowed value into x153.
		state.x153 = state.x101 | state.x121;
		state.x101 = state.x121 & state.x101;
		state.x120 = state.x21 & ~state.x89;
		state.x120 = state.x29 & ~state.x120;
		state.x122 = state.x21 & ~state.x89;
		state.x122 = state.x37 ^ state.x122;
		state.x96 = state.x122 ^ state.x96;
		state.x96 = state.x84 & ~state.x96;
		state.x164 = state.x89 ^ state.x164;
		state.x122 = state.x29 & state.x164;
		state.x122 = state.x114 ^ state.x122;
		state.x122 = state.x84 & ~state.x122;
		state.x164 = state.x29 & state.x164;
		state.x89 = state.x5 & ~state.x89;
		state.x67 = state.x89 ^ state.x67;
		state.x164 = state.x67 ^ state.x164;
		state.x164 = state.x84 & ~state.x164;
		state.x164 = state.x157 ^ state.x164;
		state.x89 = state.x21 & ~state.x89;
		state.x89 = state.x37 ^ state.x89;
		state.x149 = state.x89 ^ state.x149;
		state.x96 = state.x149 ^ state.x96;
		// Same ordering as with x101: x149 reads x96 before x96 is replaced by x121 & x96.
		state.x149 = state.x96 | state.x121;
		state.x149 = state.x164 ^ state.x149;
		state.x149 = state.x149 ^ state.x48;
		state.x158 = state.x149 & ~state.x158;
		state.x96 = state.x121 & state.x96;
		state.x96 = state.x164 ^ state.x96;
		state.x34 = state.x96 ^ state.x34;
		// This x96 is held until the x26 section far below combines it with x48, so no step in
		// between may write x96.
		state.x96 = state.x118 & ~state.x34;
		state.x120 = state.x89 ^ state.x120;
		state.x122 = state.x120 ^ state.x122;
		state.x101 = state.x122 ^ state.x101;
		state.x52 = state.x101 ^ state.x52;
		state.x153 = state.x122 ^ state.x153;
		state.x62 = state.x153 ^ state.x62;
		// With the next step this is (x62 & ~x0) ^ x0, which equals x62 | x0: where x0 is 1 the
		// masked term is 0 and the XOR gives 1, where x0 is 0 x62 passes.
		state.x153 = state.x62 & ~state.x0;
		state.x153 = state.x0 ^ state.x153;
		state.x122 = state.x62 & state.x0;
		state.x88 = state.x37 | state.x88;
		state.x88 = state.x129 ^ state.x88;
		state.x88 = state.x7 & ~state.x88;
		state.x88 = state.x146 ^ state.x88;
		state.x70 = state.x88 ^ state.x70;
		state.x22 = state.x70 ^ state.x22;
		state.x98 = state.x37 | state.x98;
		state.x98 = state.x77 ^ state.x98;
		state.x98 = state.x7 & ~state.x98;
		state.x98 = state.x104 ^ state.x98;
		state.x98 = state.x61 & ~state.x98;
		state.x98 = state.x112 ^ state.x98;
		state.x4 = state.x98 ^ state.x4;
		// These derive combinations of the updated x4 and x20; x101 ends as (x20 | x4) & ~x20,
		// which equals x104, that is x4 & ~x20.
		state.x98 = state.x4 & state.x20;
		state.x112 = state.x20 & ~state.x98;
		state.x104 = state.x4 & ~state.x20;
		state.x77 = state.x104 & ~state.x36;
		state.x70 = state.x20 & ~state.x4;
		state.x88 = state.x36 & state.x70;
		state.x146 = state.x4 ^ state.x20;
		state.x129 = state.x20 | state.x4;
		state.x101 = state.x129 & ~state.x20;
		state.x139 = state.x37 | state.x139;
		state.x139 = state.x113 ^ state.x139;
		state.x139 = state.x139 & state.x7;
		state.x139 = state.x103 ^ state.x139;
		state.x139 = state.x139 & state.x61;
		state.x139 = state.x159 ^ state.x139;
		state.x16 = state.x139 ^ state.x16;
		// x107 is started here and completed only after x115 is built, then folded into x19.
		state.x107 = state.x48 & ~state.x107;
		state.x107 = state.x13 ^ state.x107;
		state.x107 = state.x86 | state.x107;
		state.x111 = state.x48 & state.x111;
		state.x111 = state.x110 ^ state.x111;
		state.x150 = state.x111 ^ state.x150;
		state.x15 = state.x150 ^ state.x15;
		// x15 has just been updated; this section combines it with x39, x31, x61 and x23.
		state.x150 = state.x15 ^ state.x39;
		state.x111 = state.x150 & state.x31;
		state.x111 = state.x151 ^ state.x111;
		state.x71 = state.x111 ^ state.x71;
		state.x111 = state.x15 & ~state.x61;
		state.x151 = state.x61 | state.x111;
		state.x151 = state.x151 & ~state.x39;
		// With the next step this is x111 ^ (x111 & ~x39), equal to x111 & x39, and the AND with
		// x31 then keeps only positions where all three are set.
		state.x110 = state.x111 & ~state.x39;
		state.x110 = state.x111 ^ state.x110;
		state.x110 = state.x110 & state.x31;
		state.x13 = state.x111 ^ state.x39;
		state.x13 = state.x31 & state.x13;
		state.x111 = state.x39 | state.x111;
		state.x139 = state.x15 ^ state.x61;
		state.x136 = state.x139 ^ state.x136;
		state.x159 = state.x15 & ~state.x39;
		state.x68 = state.x159 ^ state.x68;
		state.x68 = state.x68 & ~state.x23;
		state.x159 = state.x15 & ~state.x39;
		state.x159 = state.x139 ^ state.x159;
		state.x159 = state.x159 & state.x31;
		state.x159 = state.x151 ^ state.x159;
		state.x159 = state.x23 | state.x159;
		// x151 = x15 | x61 is read by x103 before being widened with x39 and XORed with x15.
		state.x151 = state.x15 | state.x61;
		state.x103 = state.x31 & ~state.x151;
		state.x103 = state.x150 ^ state.x103;
		state.x79 = state.x103 ^ state.x79;
		state.x151 = state.x39 | state.x151;
		state.x151 = state.x15 ^ state.x151;
		state.x103 = state.x61 & ~state.x15;
		state.x150 = state.x61 & ~state.x103;
		state.x150 = state.x39 | state.x150;
		state.x150 = state.x103 ^ state.x150;
		state.x150 = state.x31 & state.x150;
		state.x150 = state.x139 ^ state.x150;
		state.x160 = state.x150 ^ state.x160;
		state.x76 = state.x103 ^ state.x76;
		state.x76 = state.x76 & ~state.x23;
		state.x76 = state.x110 ^ state.x76;
		state.x76 = state.x7 & ~state.x76;
		state.x76 = state.x79 ^ state.x76;
		// Folds into x32; the words below are combinations of the new x32 with x16 and x0.
		state.x32 = state.x76 ^ state.x32;
		state.x76 = state.x32 & ~state.x16;
		// Since x76 is x32 & ~x16, x32 & ~x76 equals x32 & x16, the value x150 gets two steps
		// later; likewise x89 below equals x16 | x32, as does x113.
		state.x79 = state.x32 & ~state.x76;
		state.x110 = state.x0 | state.x32;
		state.x150 = state.x32 & state.x16;
		state.x139 = state.x150 & state.x0;
		state.x113 = state.x16 | state.x32;
		state.x120 = state.x16 & ~state.x32;
		state.x89 = state.x120 | state.x32;
		state.x164 = state.x16 ^ state.x32;
		state.x157 = state.x0 | state.x164;
		state.x103 = state.x39 | state.x103;
		state.x13 = state.x103 ^ state.x13;
		state.x142 = state.x13 ^ state.x142;
		state.x142 = state.x7 & state.x142;
		state.x142 = state.x160 ^ state.x142;
		state.x50 = state.x142 ^ state.x50;
		state.x142 = state.x15 & state.x61;
		state.x111 = state.x142 ^ state.x111;
		state.x111 = state.x31 | state.x111;
		state.x111 = state.x128 ^ state.x111;
		state.x94 = state.x111 ^ state.x94;
		state.x94 = state.x94 & state.x7;
		state.x94 = state.x71 ^ state.x94;
		// Folds into x28, which is then combined with x6 and x36.
		state.x28 = state.x94 ^ state.x28;
		state.x94 = state.x28 | state.x6;
		state.x94 = state.x36 & ~state.x94;
		state.x71 = state.x28 | state.x36;
		state.x111 = state.x28 | state.x6;
		state.x128 = state.x6 & ~state.x28;
		// x160 and x128 start equal, both x6 & ~x28 & ~x36, and are then changed separately.
		state.x160 = state.x128 & ~state.x36;
		state.x128 = state.x128 & ~state.x36;
		state.x13 = state.x6 & ~state.x28;
		state.x142 = state.x142 & ~state.x39;
		state.x103 = state.x142 & state.x31;
		state.x103 = state.x136 ^ state.x103;
		state.x68 = state.x103 ^ state.x68;
		state.x68 = state.x7 & ~state.x68;
		state.x142 = state.x31 & ~state.x142;
		state.x142 = state.x151 ^ state.x142;
		state.x159 = state.x142 ^ state.x159;
		state.x68 = state.x159 ^ state.x68;
		state.x54 = state.x68 ^ state.x54;
		state.x68 = state.x54 & ~state.x0;
		// x115 and x107 combine into the update of x19, which drives the section that follows.
		state.x115 = state.x48 & ~state.x115;
		state.x115 = state.x95 ^ state.x115;
		state.x107 = state.x115 ^ state.x107;
		state.x19 = state.x107 ^ state.x19;
		state.x107 = state.x3 & ~state.x19;
		state.x107 = state.x134 ^ state.x107;
		state.x107 = state.x107 & ~state.x11;
		state.x162 = state.x19 | state.x162;
		state.x162 = state.x91 ^ state.x162;
		state.x162 = state.x162 ^ state.x11;
		state.x115 = state.x92 & ~state.x19;
		state.x115 = state.x116 ^ state.x115;
		state.x95 = state.x19 | state.x91;
		state.x95 = state.x3 ^ state.x95;
		state.x108 = state.x95 ^ state.x108;
		state.x95 = state.x35 & ~state.x19;
		state.x95 = state.x92 ^ state.x95;
		state.x95 = state.x95 & state.x11;
		state.x159 = state.x19 | state.x35;
		state.x159 = state.x91 ^ state.x159;
		state.x159 = state.x11 | state.x159;
		state.x142 = state.x19 | state.x35;
		state.x151 = state.x116 ^ state.x19;
		state.x151 = state.x11 & ~state.x151;
		state.x151 = state.x142 ^ state.x151;
		state.x151 = state.x57 | state.x151;
		state.x142 = state.x3 & ~state.x19;
		state.x142 = state.x11 | state.x142;
		// With the next step this is x134 ^ (x134 & ~x19), equal to x134 & x19.
		state.x103 = state.x134 & ~state.x19;
		state.x103 = state.x134 ^ state.x103;
		state.x126 = state.x103 ^ state.x126;
		state.x126 = state.x57 | state.x126;
		state.x107 = state.x103 ^ state.x107;
		state.x107 = state.x57 | state.x107;
		state.x95 = state.x103 ^ state.x95;
		state.x95 = state.x95 & ~state.x57;
		state.x95 = state.x19 ^ state.x95;
		state.x95 = state.x27 & ~state.x95;
		state.x161 = state.x103 ^ state.x161;
		state.x103 = state.x11 | state.x19;
		state.x151 = state.x103 ^ state.x151;
		state.x151 = state.x27 & ~state.x151;
		state.x103 = state.x116 & ~state.x19;
		state.x103 = state.x35 ^ state.x103;
		state.x103 = state.x103 & state.x11;
		state.x103 = state.x35 ^ state.x103;
		state.x103 = state.x57 | state.x103;
		state.x136 = state.x19 | state.x91;
		// x134 is overwritten only after its last reads above; moving this earlier would change
		// those values.
		state.x134 = state.x134 & ~state.x19;
		state.x134 = state.x92 ^ state.x134;
		state.x75 = state.x134 ^ state.x75;
		state.x75 = state.x75 & ~state.x57;
		state.x75 = state.x162 ^ state.x75;
		state.x162 = state.x125 & ~state.x19;
		state.x162 = state.x3 ^ state.x162;
		state.x162 = state.x162 & state.x11;
		state.x162 = state.x136 ^ state.x162;
		state.x126 = state.x162 ^ state.x126;
		// Likewise x116 is narrowed only after its reads above.
		state.x116 = state.x116 & ~state.x19;
		state.x116 = state.x91 ^ state.x116;
		state.x91 = state.x11 & ~state.x116;
		state.x91 = state.x115 ^ state.x91;
		state.x103 = state.x91 ^ state.x103;
		state.x151 = state.x103 ^ state.x151;
		state.x42 = state.x151 ^ state.x42;
		state.x142 = state.x116 ^ state.x142;
		state.x107 = state.x142 ^ state.x107;
		state.x95 = state.x107 ^ state.x95;
		state.x38 = state.x95 ^ state.x38;
		state.x163 = state.x19 | state.x163;
		state.x163 = state.x125 ^ state.x163;
		state.x159 = state.x163 ^ state.x159;
		state.x159 = state.x159 & ~state.x57;
		state.x159 = state.x161 ^ state.x159;
		state.x159 = state.x27 & ~state.x159;
		state.x159 = state.x126 ^ state.x159;
		// Folds into x24; the following section combines it with x2, x135, x149, x32 and x0.
		state.x24 = state.x159 ^ state.x24;
		state.x159 = state.x2 | state.x24;
		// x93 still holds x135 | x2 from above, so this gives (x135 | x2) ^ (x2 | x24).
		state.x93 = state.x159 ^ state.x93;
		// x158 here holds x149 & ~(x135 | x2), set in the x37 section.
		state.x158 = state.x93 ^ state.x158;
		state.x158 = state.x32 & ~state.x158;
		state.x159 = state.x135 | state.x159;
		state.x159 = state.x149 | state.x159;
		state.x89 = state.x24 & state.x89;
		state.x89 = state.x32 ^ state.x89;
		state.x126 = state.x135 | state.x24;
		state.x161 = state.x24 & state.x120;
		// x125 = x2 ^ x24 marks positions where exactly one of the two is set.
		state.x125 = state.x2 ^ state.x24;
		state.x95 = state.x149 | state.x125;
		state.x107 = state.x125 & ~state.x135;
		state.x107 = state.x2 ^ state.x107;
		state.x142 = state.x125 ^ state.x135;
		state.x116 = state.x125 & ~state.x135;
		state.x151 = state.x24 & state.x32;
		state.x151 = state.x0 | state.x151;
		state.x151 = state.x89 ^ state.x151;
		state.x89 = state.x2 & ~state.x24;
		state.x103 = state.x89 & ~state.x135;
		state.x103 = state.x103 & ~state.x149;
		state.x159 = state.x89 ^ state.x159;
		state.x159 = state.x32 & ~state.x159;
		state.x91 = state.x89 | state.x24;
		state.x115 = state.x91 ^ state.x135;
		state.x103 = state.x115 ^ state.x103;
		state.x89 = state.x89 & ~state.x149;
		state.x89 = state.x93 ^ state.x89;
		state.x89 = state.x32 & state.x89;
		state.x89 = state.x103 ^ state.x89;
		state.x103 = state.x24 & state.x2;
		state.x93 = state.x103 & ~state.x149;
		state.x93 = state.x107 ^ state.x93;
		state.x93 = state.x32 & ~state.x93;
		state.x115 = state.x103 & ~state.x135;
		state.x115 = state.x103 ^ state.x115;
		state.x95 = state.x115 ^ state.x95;
		state.x95 = state.x32 & ~state.x95;
		state.x115 = state.x115 & ~state.x149;
		state.x115 = state.x126 ^ state.x115;
		state.x93 = state.x115 ^ state.x93;
		state.x103 = state.x149 | state.x103;
		state.x103 = state.x142 ^ state.x103;
		state.x159 = state.x103 ^ state.x159;
		// x164 still holds x16 ^ x32 from the x32 section, so x103 here is x16 ^ x32 ^ x24.
		state.x103 = state.x164 ^ state.x24;
		state.x142 = state.x24 & ~state.x120;
		state.x142 = state.x150 ^ state.x142;
		state.x115 = state.x24 & state.x150;
		state.x157 = state.x115 ^ state.x157;
		state.x115 = state.x24 & ~state.x135;
		state.x140 = state.x24 ^ state.x140;
		state.x126 = state.x149 & ~state.x140;
		state.x126 = state.x107 ^ state.x126;
		state.x95 = state.x126 ^ state.x95;
		state.x126 = state.x24 & ~state.x164;
		state.x126 = state.x164 ^ state.x126;
		state.x113 = state.x24 & ~state.x113;
		state.x113 = state.x120 ^ state.x113;
		// x162 = x24 & ~x107 then equals x24 & x2, since x107 is x24 & ~x2.
		state.x107 = state.x24 & ~state.x2;
		state.x162 = state.x24 & ~state.x107;
		state.x136 = state.x135 | state.x162;
		state.x136 = state.x125 ^ state.x136;
		state.x136 = state.x136 & ~state.x149;
		state.x136 = state.x140 ^ state.x136;
		state.x158 = state.x136 ^ state.x158;
		state.x116 = state.x162 ^ state.x116;
		state.x115 = state.x162 ^ state.x115;
		// With the next step this is x107 & x135.
		state.x162 = state.x107 & ~state.x135;
		state.x162 = state.x107 ^ state.x162;
		state.x136 = state.x32 & ~state.x162;
		// (x135 | x107) ^ x107 equals x135 & ~x107.
		state.x140 = state.x135 | state.x107;
		state.x140 = state.x107 ^ state.x140;
		state.x140 = state.x149 & ~state.x140;
		state.x140 = state.x125 ^ state.x140;
		state.x136 = state.x140 ^ state.x136;
		state.x140 = state.x149 | state.x107;
		state.x140 = state.x115 ^ state.x140;
		state.x140 = state.x32 & state.x140;
		state.x140 = state.x162 ^ state.x140;
		// x107 is widened only after its reads above.
		state.x107 = state.x135 | state.x107;
		state.x107 = state.x91 ^ state.x107;
		state.x107 = state.x149 | state.x107;
		state.x107 = state.x116 ^ state.x107;
		state.x107 = state.x107 ^ state.x32;
		state.x116 = state.x24 & ~state.x76;
		state.x116 = state.x79 ^ state.x116;
		// x91 must read x116 before the step after next replaces x116 with the same OR, which is
		// then XORed with x76 instead of x113.
		state.x91 = state.x0 | state.x116;
		state.x91 = state.x113 ^ state.x91;
		state.x116 = state.x0 | state.x116;
		state.x116 = state.x76 ^ state.x116;
		state.x113 = state.x24 & ~state.x32;
		state.x113 = state.x120 ^ state.x113;
		state.x113 = state.x0 | state.x113;
		state.x113 = state.x142 ^ state.x113;
		state.x79 = state.x24 & ~state.x79;
		state.x79 = state.x164 ^ state.x79;
		state.x79 = state.x0 | state.x79;
		state.x79 = state.x161 ^ state.x79;
		// With the next step, (x24 & ~x32) ^ x32 equals x24 | x32: where x32 is 1 the masked term
		// is 0 and the XOR gives 1.
		state.x161 = state.x24 & ~state.x32;
		state.x161 = state.x32 ^ state.x161;
		state.x164 = state.x161 & ~state.x0;
		state.x164 = state.x24 ^ state.x164;
		state.x161 = state.x0 | state.x161;
		// x76 is narrowed by x24 only after x116 has read the older x76 above.
		state.x76 = state.x24 & state.x76;
		state.x76 = state.x32 ^ state.x76;
		state.x161 = state.x76 ^ state.x161;
		state.x142 = state.x0 | state.x76;
		state.x142 = state.x103 ^ state.x142;
		state.x120 = state.x24 & ~state.x32;
		state.x120 = state.x0 | state.x120;
		state.x120 = state.x126 ^ state.x120;
		state.x150 = state.x24 & state.x150;
		state.x150 = state.x16 ^ state.x150;
		state.x150 = state.x0 & state.x150;
		state.x150 = state.x103 ^ state.x150;
		// x87 combines its entry value with x163, x57, x108, x27 and x75 and is folded into x44.
		state.x87 = state.x163 ^ state.x87;
		state.x87 = state.x57 | state.x87;
		state.x87 = state.x108 ^ state.x87;
		state.x87 = state.x87 & state.x27;
		state.x87 = state.x75 ^ state.x87;
		state.x44 = state.x87 ^ state.x44;
		state.x87 = state.x44 & ~state.x6;
		state.x75 = state.x6 & ~state.x44;
		// With the next step this is x75 & x28, then cleared where x36 is set.
		state.x108 = state.x75 & ~state.x28;
		state.x108 = state.x75 ^ state.x108;
		state.x108 = state.x108 & ~state.x36;
		state.x75 = state.x75 & ~state.x28;
		state.x75 = state.x87 ^ state.x75;
		// x163 and x75 receive the same value; x163 is later XORed with x87 and x75 with x111.
		state.x163 = state.x75 & ~state.x36;
		state.x75 = state.x75 & ~state.x36;
		state.x103 = state.x44 ^ state.x6;
		state.x126 = state.x103 & ~state.x28;
		state.x162 = state.x44 & state.x6;
		state.x115 = state.x6 & ~state.x162;
		state.x71 = state.x115 ^ state.x71;
		state.x125 = state.x28 | state.x115;
		state.x125 = state.x87 ^ state.x125;
		state.x125 = state.x125 ^ state.x36;
		state.x111 = state.x115 ^ state.x111;
		state.x134 = state.x111 & ~state.x36;
		state.x75 = state.x111 ^ state.x75;
		state.x13 = state.x162 ^ state.x13;
		state.x160 = state.x13 ^ state.x160;
		state.x92 = state.x162 & ~state.x28;
		state.x92 = state.x92 & ~state.x36;
		state.x92 = state.x115 ^ state.x92;
		state.x115 = state.x28 | state.x162;
		// x67 = x6 | x44; x123 becomes (x28 | x67) ^ x67, which equals x28 & ~x67, then XORed with
		// x36.
		state.x67 = state.x6 | state.x44;
		state.x114 = state.x67 & ~state.x28;
		state.x123 = state.x28 | state.x67;
		state.x123 = state.x67 ^ state.x123;
		state.x123 = state.x123 ^ state.x36;
		state.x59 = state.x28 | state.x67;
		state.x59 = state.x87 ^ state.x59;
		// Consumes the x72 held since the x36 fold.
		state.x72 = state.x59 ^ state.x72;
		state.x59 = state.x67 & ~state.x28;
		state.x59 = state.x162 ^ state.x59;
		state.x59 = state.x59 & ~state.x36;
		// Since x67 is x6 | x44, x67 & ~x6 equals x44 & ~x6, the same value x87 got at the start
		// of this section.
		state.x87 = state.x67 & ~state.x6;
		state.x163 = state.x87 ^ state.x163;
		state.x126 = state.x87 ^ state.x126;
		state.x128 = state.x126 ^ state.x128;
		state.x126 = state.x36 & ~state.x126;
		state.x126 = state.x111 ^ state.x126;
		state.x111 = state.x28 | state.x87;
		state.x111 = state.x162 ^ state.x111;
		state.x134 = state.x111 ^ state.x134;
		state.x114 = state.x87 ^ state.x114;
		state.x114 = state.x36 | state.x114;
		state.x114 = state.x13 ^ state.x114;
		state.x67 = state.x28 | state.x67;
		state.x67 = state.x103 ^ state.x67;
		state.x59 = state.x67 ^ state.x59;
		// x78, x69 and x86 are read here before this call writes them, so they carry their values
		// from before the call.
		state.x48 = state.x78 & state.x48;
		state.x48 = state.x69 ^ state.x48;
		state.x86 = state.x48 | state.x86;
		state.x86 = state.x131 ^ state.x86;
		// Folds into x1; the following steps combine it with x17, x25, x33, x9 and x63.
		state.x1 = state.x86 ^ state.x1;
		state.x86 = state.x17 & state.x1;
		// Since x86 is x17 & x1, this gives x17 & ~x1.
		state.x131 = state.x17 & ~state.x86;
		state.x131 = state.x25 | state.x131;
		state.x131 = state.x33 & state.x131;
		// x73 still holds x25 | x17 from the x25 section, so this is (x17 & x1) ^ (x25 | x17).
		state.x73 = state.x86 ^ state.x73;
		state.x73 = state.x33 & ~state.x73;
		state.x133 = state.x73 ^ state.x133;
		state.x133 = state.x63 | state.x133;
		// With the next step, x73 becomes x86 & x25.
		state.x73 = state.x86 & ~state.x25;
		state.x73 = state.x86 ^ state.x73;
		// x86 takes the part of x73 inside x33 before x73 keeps the part outside; both read the
		// same x73, so the order matters.
		state.x86 = state.x33 & state.x73;
		state.x73 = state.x33 & ~state.x73;
		state.x48 = state.x1 ^ state.x17;
		state.x69 = state.x25 | state.x48;
		state.x78 = state.x25 | state.x48;
		// x69 keeps x25 | x48 while x78 becomes (x25 | x48) ^ x48, equal to x25 & ~x48.
		state.x78 = state.x48 ^ state.x78;
		state.x78 = state.x33 & ~state.x78;
		state.x67 = state.x48 & ~state.x25;
		state.x67 = state.x48 ^ state.x67;
		state.x86 = state.x67 ^ state.x86;
		state.x131 = state.x67 ^ state.x131;
		// x85 still holds x17 & ~x25 from earlier.
		state.x85 = state.x48 ^ state.x85;
		state.x78 = state.x85 ^ state.x78;
		state.x78 = state.x9 | state.x78;
		state.x78 = state.x131 ^ state.x78;
		state.x78 = state.x63 | state.x78;
		// As with x73 above, x131 takes the part of x85 inside x33 before x85 keeps the rest.
		state.x131 = state.x33 & state.x85;
		state.x85 = state.x85 & ~state.x33;
		state.x48 = state.x25 | state.x48;
		state.x48 = state.x1 ^ state.x48;
		state.x67 = state.x1 & ~state.x17;
		state.x67 = state.x67 ^ state.x25;
		state.x85 = state.x67 ^ state.x85;
		state.x103 = state.x25 | state.x1;
		state.x103 = state.x33 & ~state.x103;
		state.x103 = state.x48 ^ state.x103;
		state.x103 = state.x103 & ~state.x9;
		state.x48 = state.x1 | state.x17;
		state.x13 = state.x33 & state.x48;
		state.x13 = state.x67 ^ state.x13;
		state.x103 = state.x13 ^ state.x103;
		// x1 | x17 with x17 cleared equals x1 & ~x17.
		state.x48 = state.x48 & ~state.x17;
		state.x131 = state.x48 ^ state.x131;
		state.x131 = state.x9 | state.x131;
		state.x131 = state.x86 ^ state.x131;
		state.x131 = state.x63 & state.x131;
		state.x65 = state.x1 | state.x65;
		state.x65 = state.x97 ^ state.x65;
		// Folds into x60; the next steps combine it with x22, x38 and x52.
		state.x60 = state.x65 ^ state.x60;
		state.x65 = state.x38 | state.x60;
		state.x128 = state.x60 & ~state.x128;
		state.x128 = state.x75 ^ state.x128;
		state.x71 = state.x60 & state.x71;
		state.x71 = state.x108 ^ state.x71;
		state.x71 = state.x71 | state.x52;
		state.x108 = state.x60 & ~state.x22;
		// x22 | (x60 & ~x22) equals x22 | x60, the same value x163 gets a few steps later.
		state.x75 = state.x22 | state.x108;
		state.x94 = state.x60 & ~state.x94;
		state.x94 = state.x134 ^ state.x94;
		state.x115 = state.x60 & ~state.x115;
		state.x115 = state.x163 ^ state.x115;
		state.x115 = state.x52 | state.x115;
		state.x163 = state.x22 | state.x60;
		state.x92 = state.x60 & state.x92;
		state.x92 = state.x125 ^ state.x92;
		state.x71 = state.x92 ^ state.x71;
		state.x3 = state.x71 ^ state.x3;
		state.x59 = state.x60 & ~state.x59;
		state.x59 = state.x126 ^ state.x59;
		state.x115 = state.x59 ^ state.x115;
		// Here x17 is XORed into x115 and x17 itself is left unchanged, the reverse of the folds
		// that write back into a state word.
		state.x115 = state.x115 ^ state.x17;
		state.x59 = state.x60 & state.x22;
		state.x126 = state.x22 & ~state.x60;
		state.x71 = state.x38 & ~state.x126;
		// With x126 = x22 & ~x60, x22 & ~x126 equals x22 & x60, the same value as x59.
		state.x92 = state.x22 & ~state.x126;
		state.x72 = state.x60 & state.x72;
		state.x72 = state.x123 ^ state.x72;
		state.x72 = state.x52 | state.x72;
		state.x72 = state.x94 ^ state.x72;
		state.x23 = state.x72 ^ state.x23;
		state.x160 = state.x60 & state.x160;
		state.x160 = state.x114 ^ state.x160;
		state.x160 = state.x160 & ~state.x52;
		state.x160 = state.x128 ^ state.x160;
		state.x5 = state.x160 ^ state.x5;
		// x160 is reused for x60 ^ x22 only after its last value has been folded into x5.
		state.x160 = state.x60 ^ state.x22;
		state.x127 = state.x1 | state.x127;
		state.x127 = state.x80 ^ state.x127;
		state.x10 = state.x127 ^ state.x10;
		state.x127 = state.x1 & ~state.x25;
		state.x127 = state.x17 ^ state.x127;
		state.x73 = state.x127 ^ state.x73;
		state.x127 = state.x25 | state.x1;
		state.x127 = state.x1 ^ state.x127;
		state.x80 = state.x33 & ~state.x127;
		state.x80 = state.x69 ^ state.x80;
		state.x80 = state.x9 | state.x80;
		state.x137 = state.x1 | state.x137;
		state.x137 = state.x152 ^ state.x137;
		// Folds into x8; the steps below each AND a word with x8 and then XOR in another, so where
		// x8 is 0 the result is just the second word, for example x157 becomes x79 before the OR
		// with x62.
		state.x8 = state.x137 ^ state.x8;
		state.x151 = state.x8 & state.x151;
		state.x151 = state.x116 ^ state.x151;
		state.x151 = state.x62 & state.x151;
		state.x157 = state.x8 & state.x157;
		state.x157 = state.x79 ^ state.x157;
		state.x157 = state.x157 | state.x62;
		state.x76 = state.x8 & state.x76;
		state.x76 = state.x139 ^ state.x76;
		state.x76 = state.x62 | state.x76;
		state.x120 = state.x8 & state.x120;
		state.x120 = state.x91 ^ state.x120;
		state.x120 = state.x120 & ~state.x62;
		state.x161 = state.x8 & state.x161;
		state.x161 = state.x113 ^ state.x161;
		state.x76 = state.x161 ^ state.x76;
		state.x41 = state.x76 ^ state.x41;
		state.x164 = state.x8 & ~state.x164;
		state.x164 = state.x142 ^ state.x164;
		state.x157 = state.x164 ^ state.x157;
		state.x27 = state.x157 ^ state.x27;
		// With the next step, (x5 & ~x27) ^ x5 equals x5 & x27.
		state.x157 = state.x5 & ~state.x27;
		state.x157 = state.x5 ^ state.x157;
		state.x142 = state.x27 | state.x5;
		state.x76 = state.x5 ^ state.x27;
		state.x161 = state.x5 & ~state.x27;
		state.x151 = state.x164 ^ state.x151;
		state.x31 = state.x151 ^ state.x31;
		state.x110 = state.x8 & state.x110;
		state.x110 = state.x150 ^ state.x110;
		state.x120 = state.x110 ^ state.x120;
		// Folds into x84, after which x120 and x110 are rebuilt from x5 and the new x84.
		state.x84 = state.x120 ^ state.x84;
		state.x120 = state.x5 | state.x84;
		state.x110 = state.x5 & ~state.x84;
		state.x64 = state.x64 & ~state.x1;
		state.x64 = state.x145 ^ state.x64;
		state.x58 = state.x64 ^ state.x58;
		state.x64 = state.x42 & state.x58;
		state.x145 = state.x34 ^ state.x58;
		state.x150 = state.x42 & state.x145;
		state.x151 = state.x34 & ~state.x58;
		// With x151 = x34 & ~x58, x58 | x151 equals x58 | x34, the same as x113; and x58 & ~x91
		// below equals x58 & x34.
		state.x164 = state.x58 | state.x151;
		state.x113 = state.x34 | state.x58;
		state.x91 = state.x58 & ~state.x34;
		state.x139 = state.x58 & ~state.x91;
		state.x79 = state.x50 & ~state.x91;
		state.x116 = state.x1 & ~state.x25;
		state.x137 = state.x116 & ~state.x33;
		state.x137 = state.x9 | state.x137;
		state.x137 = state.x85 ^ state.x137;
		state.x133 = state.x137 ^ state.x133;
		// Folds into x40, which then gates x140, x89, x95 and x93 before they fold into x15, x37
		// and x19.
		state.x40 = state.x133 ^ state.x40;
		state.x140 = state.x40 & ~state.x140;
		state.x140 = state.x136 ^ state.x140;
		state.x15 = state.x140 ^ state.x15;
		state.x140 = state.x15 & ~state.x23;
		state.x136 = state.x31 | state.x15;
		state.x133 = state.x15 & state.x23;
		state.x89 = state.x40 & ~state.x89;
		state.x89 = state.x158 ^ state.x89;
		// x89 keeps its XOR with x1, and x158 then takes the AND of that with x115.
		state.x89 = state.x89 ^ state.x1;
		state.x158 = state.x89 & state.x115;
		state.x95 = state.x40 & ~state.x95;
		state.x95 = state.x107 ^ state.x95;
		state.x37 = state.x95 ^ state.x37;
		state.x95 = state.x37 & ~state.x5;
		state.x107 = state.x5 | state.x37;
		state.x93 = state.x40 & state.x93;
		state.x93 = state.x159 ^ state.x93;
		state.x19 = state.x93 ^ state.x19;
		state.x93 = state.x19 & ~state.x27;
		state.x159 = state.x27 | state.x19;
		state.x116 = state.x33 & state.x116;
		state.x116 = state.x127 ^ state.x116;
		state.x116 = state.x9 | state.x116;
		state.x116 = state.x73 ^ state.x116;
		state.x131 = state.x116 ^ state.x131;
		// Folds into x26; the long section that follows combines x26 with x34, x58, x42, x50,
		// x135, x2 and x105 and folds into x7, x21 and x57 along the way.
		state.x26 = state.x131 ^ state.x26;
		state.x131 = state.x26 & ~state.x113;
		state.x131 = state.x42 & state.x131;
		state.x73 = state.x26 & ~state.x58;
		state.x73 = state.x42 | state.x73;
		state.x113 = state.x113 ^ state.x26;
		state.x131 = state.x113 ^ state.x131;
		state.x127 = state.x26 & state.x34;
		state.x127 = state.x58 ^ state.x127;
		state.x127 = state.x42 & state.x127;
		state.x137 = state.x26 & ~state.x91;
		state.x137 = state.x151 ^ state.x137;
		state.x85 = state.x42 & state.x137;
		state.x85 = state.x139 ^ state.x85;
		state.x152 = state.x26 & state.x164;
		state.x152 = state.x34 ^ state.x152;
		state.x64 = state.x152 ^ state.x64;
		state.x64 = state.x50 & state.x64;
		state.x152 = state.x135 | state.x26;
		state.x69 = state.x2 | state.x152;
		state.x152 = state.x2 | state.x152;
		// With the steps before, x152 becomes (x2 | x135 | x26) ^ x26, equal to (x2 | x135) &
		// ~x26.
		state.x152 = state.x26 ^ state.x152;
		state.x128 = state.x26 & ~state.x34;
		state.x128 = state.x145 ^ state.x128;
		state.x114 = state.x42 & state.x128;
		state.x128 = state.x128 & ~state.x42;
		state.x72 = state.x26 & ~state.x139;
		state.x72 = state.x58 ^ state.x72;
		state.x94 = state.x26 & state.x135;
		state.x123 = state.x94 & ~state.x34;
		state.x123 = state.x118 ^ state.x123;
		state.x123 = state.x123 & ~state.x105;
		state.x125 = state.x94 & ~state.x2;
		state.x134 = state.x94 ^ state.x2;
		state.x134 = state.x134 | state.x34;
		state.x134 = state.x94 ^ state.x134;
		state.x134 = state.x105 | state.x134;
		state.x97 = state.x26 & ~state.x91;
		state.x97 = state.x91 ^ state.x97;
		state.x97 = state.x97 & ~state.x42;
		state.x97 = state.x137 ^ state.x97;
		state.x79 = state.x97 ^ state.x79;
		state.x97 = state.x135 ^ state.x26;
		state.x69 = state.x97 ^ state.x69;
		// x137 reads x69 before x69 is replaced by x34 & ~x69.
		state.x137 = state.x34 & state.x69;
		state.x137 = state.x105 | state.x137;
		state.x69 = state.x34 & ~state.x69;
		state.x86 = state.x2 | state.x97;
		state.x48 = state.x86 | state.x34;
		state.x48 = state.x152 ^ state.x48;
		state.x134 = state.x48 ^ state.x134;
		state.x134 = state.x10 & state.x134;
		state.x86 = state.x86 & ~state.x34;
		state.x48 = state.x26 & ~state.x135;
		// Consumes the x96 held since the x34 fold.
		state.x96 = state.x48 ^ state.x96;
		state.x96 = state.x96 & ~state.x105;
		state.x152 = state.x48 ^ state.x2;
		// With x48 = x26 & ~x135, x26 & ~x48 equals x26 & x135, the same value as x94.
		state.x48 = state.x26 & ~state.x48;
		state.x48 = state.x2 | state.x48;
		state.x48 = state.x94 ^ state.x48;
		state.x48 = state.x34 & ~state.x48;
		state.x48 = state.x97 ^ state.x48;
		state.x13 = state.x26 & state.x91;
		state.x13 = state.x91 ^ state.x13;
		state.x13 = state.x42 & ~state.x13;
		state.x13 = state.x113 ^ state.x13;
		state.x64 = state.x13 ^ state.x64;
		state.x13 = state.x26 & ~state.x34;
		state.x13 = state.x58 ^ state.x13;
		state.x128 = state.x13 ^ state.x128;
		state.x128 = state.x50 & ~state.x128;
		state.x113 = state.x42 & ~state.x13;
		state.x113 = state.x72 ^ state.x113;
		state.x113 = state.x50 & state.x113;
		state.x72 = state.x26 & ~state.x145;
		state.x72 = state.x145 ^ state.x72;
		state.x150 = state.x72 ^ state.x150;
		state.x150 = state.x50 & ~state.x150;
		state.x150 = state.x85 ^ state.x150;
		state.x150 = state.x4 | state.x150;
		state.x72 = state.x42 & ~state.x72;
		state.x85 = state.x26 & ~state.x151;
		state.x85 = state.x145 ^ state.x85;
		state.x85 = state.x42 | state.x85;
		state.x85 = state.x13 ^ state.x85;
		state.x113 = state.x85 ^ state.x113;
		state.x150 = state.x113 ^ state.x150;
		// Folds into x7; x136, still x31 | x15, is then narrowed by the new x7.
		state.x7 = state.x150 ^ state.x7;
		state.x136 = state.x7 & state.x136;
		state.x150 = state.x26 & ~state.x34;
		state.x150 = state.x139 ^ state.x150;
		state.x139 = state.x42 & ~state.x150;
		state.x139 = state.x150 ^ state.x139;
		state.x150 = state.x26 & state.x58;
		state.x150 = state.x145 ^ state.x150;
		state.x145 = state.x42 & state.x150;
		state.x145 = state.x34 ^ state.x145;
		state.x145 = state.x50 & state.x145;
		state.x145 = state.x127 ^ state.x145;
		state.x145 = state.x4 | state.x145;
		state.x73 = state.x150 ^ state.x73;
		state.x128 = state.x73 ^ state.x128;
		state.x145 = state.x128 ^ state.x145;
		state.x21 = state.x145 ^ state.x21;
		state.x145 = state.x37 & ~state.x21;
		// Since x145 is x37 & ~x21, this gives x37 & x21.
		state.x128 = state.x37 & ~state.x145;
		state.x107 = state.x145 ^ state.x107;
		state.x107 = state.x107 & ~state.x84;
		state.x107 = state.x21 ^ state.x107;
		state.x73 = state.x5 | state.x145;
		state.x73 = state.x37 ^ state.x73;
		state.x73 = state.x84 | state.x73;
		state.x150 = state.x5 | state.x145;
		state.x127 = state.x145 & ~state.x5;
		state.x113 = state.x21 & ~state.x37;
		state.x85 = state.x5 | state.x113;
		state.x13 = state.x5 | state.x113;
		state.x13 = state.x128 ^ state.x13;
		state.x128 = state.x37 | state.x113;
		state.x85 = state.x128 ^ state.x85;
		state.x85 = state.x84 | state.x85;
		state.x128 = state.x128 & ~state.x5;
		state.x128 = state.x21 ^ state.x128;
		state.x85 = state.x128 ^ state.x85;
		state.x113 = state.x113 & ~state.x5;
		state.x113 = state.x145 ^ state.x113;
		state.x110 = state.x113 ^ state.x110;
		// x113 = x37 | x21 is folded into x95, which still holds x37 & ~x5.
		state.x113 = state.x37 | state.x21;
		state.x95 = state.x113 ^ state.x95;
		state.x113 = state.x84 & ~state.x95;
		state.x113 = state.x21 ^ state.x113;
		state.x73 = state.x95 ^ state.x73;
		state.x95 = state.x21 ^ state.x5;
		state.x145 = state.x95 | state.x84;
		state.x145 = state.x127 ^ state.x145;
		state.x95 = state.x95 | state.x84;
		state.x95 = state.x13 ^ state.x95;
		state.x13 = state.x21 ^ state.x37;
		state.x150 = state.x13 ^ state.x150;
		state.x120 = state.x150 ^ state.x120;
		state.x150 = state.x26 & state.x164;
		state.x72 = state.x150 ^ state.x72;
		state.x72 = state.x50 & state.x72;
		state.x72 = state.x131 ^ state.x72;
		state.x72 = state.x72 & ~state.x4;
		state.x72 = state.x79 ^ state.x72;
		// Folds into x57; x72 and x79 both receive x57 & ~x41, and x131, x150 and x128 all receive
		// x57 & x41.
		state.x57 = state.x72 ^ state.x57;
		state.x72 = state.x57 & ~state.x41;
		state.x79 = state.x57 & ~state.x41;
		state.x131 = state.x57 & state.x41;
		state.x150 = state.x57 & state.x41;
		state.x13 = state.x57 & state.x3;
		state.x127 = state.x41 ^ state.x57;
		state.x127 = state.x3 & state.x127;
		state.x128 = state.x57 & state.x41;
		state.x164 = state.x26 & state.x164;
		state.x164 = state.x151 ^ state.x164;
		state.x114 = state.x164 ^ state.x114;
		state.x114 = state.x50 & ~state.x114;
		state.x114 = state.x139 ^ state.x114;
		state.x114 = state.x114 & ~state.x4;
		state.x114 = state.x64 ^ state.x114;
		state.x47 = state.x114 ^ state.x47;
		state.x114 = state.x135 & ~state.x26;
		// x114 | x26 equals x135 | x26, since x114 is x135 & ~x26.
		state.x64 = state.x114 | state.x26;
		state.x139 = state.x64 & ~state.x2;
		state.x139 = state.x135 ^ state.x139;
		state.x86 = state.x139 ^ state.x86;
		state.x137 = state.x86 ^ state.x137;
		state.x134 = state.x137 ^ state.x134;
		state.x134 = state.x134 ^ state.x25;
		// x137 and x164 both get x115 | x134, and x86 and x151 both get x134 & ~x115.
		state.x137 = state.x115 | state.x134;
		state.x86 = state.x134 & ~state.x115;
		state.x164 = state.x115 | state.x134;
		state.x151 = state.x134 & ~state.x115;
		state.x69 = state.x139 ^ state.x69;
		state.x64 = state.x64 & ~state.x2;
		state.x64 = state.x64 & ~state.x34;
		state.x64 = state.x125 ^ state.x64;
		state.x64 = state.x10 & ~state.x64;
		state.x141 = state.x114 ^ state.x141;
		state.x141 = state.x141 | state.x34;
		state.x141 = state.x2 ^ state.x141;
		state.x141 = state.x105 | state.x141;
		state.x125 = state.x2 | state.x114;
		state.x125 = state.x135 ^ state.x125;
		state.x91 = state.x34 & state.x125;
		state.x91 = state.x152 ^ state.x91;
		state.x91 = state.x91 & ~state.x105;
		state.x91 = state.x48 ^ state.x91;
		state.x125 = state.x125 & ~state.x34;
		state.x125 = state.x97 ^ state.x125;
		state.x141 = state.x125 ^ state.x141;
		// With the next step this is x114 & x2.
		state.x125 = state.x114 & ~state.x2;
		state.x125 = state.x114 ^ state.x125;
		state.x125 = state.x34 & state.x125;
		state.x125 = state.x118 ^ state.x125;
		state.x123 = state.x125 ^ state.x123;
		state.x123 = state.x10 & ~state.x123;
		state.x123 = state.x91 ^ state.x123;
		// Folds into x39; the last steps leave x39 & ~x31 in x123 and x125, x39 & x31 in x118 and
		// x48, and x31 ^ x39 in x91, all of which stay in the state after return.
		state.x39 = state.x123 ^ state.x39;
		state.x123 = state.x39 & ~state.x31;
		state.x91 = state.x31 ^ state.x39;
		state.x125 = state.x39 & ~state.x31;
		state.x118 = state.x39 & state.x31;
		state.x48 = state.x39 & state.x31;
		// x67 likewise stays in the state when the method returns.
		state.x67 = state.x2 | state.x114;
		state.x67 = state.x97 ^ state.x67;
	}

}
