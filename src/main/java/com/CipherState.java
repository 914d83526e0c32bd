package com;

/**
 * The shared words of the bitsliced stages (StateTransform, RoundTransform, BitslicedTransform,
 * BitslicedTransform2 and BitsliceEncryptor). Each long holds one bit of 64 independent lanes. The
 * stages name their words differently, so every name they use is declared here once; all start at
 * zero and keep whatever the last stage left in them.
 */
final class CipherState {
    // Single-letter words (StateTransform, BitslicedTransform).
    public long A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, b,
            c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z;
    // Two-letter words starting with a (StateTransform, BitslicedTransform).
    public long aA, aB, aC, aD, aE, aF, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV,
            aW, aX, aY, aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar,
            as, at, au, av, aw, ax, ay, az;
    // Two-letter words starting with b (StateTransform, BitslicedTransform).
    public long bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU,
            bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq,
            br, bs, bt, bu, bv, bw, bx, by, bz;
    // Two-letter words starting with c (StateTransform, BitslicedTransform).
    public long cA, cB, cC, cD, cE, cF, cG, ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck, cl, cm, cn,
            co, cp, cq, cr, cs, ct, cu, cv, cw, cx, cy, cz;
    // RoundTransform's words.
    public long x0, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x13, x14, x15, x16, x17, x18,
            x19, x20, x21, x22, x23, x24, x25, x26, x27, x28, x29, x31, x32, x33, x34, x35, x36,
            x37, x38, x39, x40, x41, x42, x44, x45, x47, x48, x49, x50, x52, x53, x54, x56, x57,
            x58, x59, x60, x61, x62, x63, x64, x65, x66, x67, x68, x69, x70, x71, x72, x73, x74,
            x75, x76, x77, x78, x79, x80, x81, x82, x84, x85, x86, x87, x88, x89, x91, x92, x93,
            x94, x95, x96, x97, x98, x99, x100, x101, x102, x103, x104, x105, x106, x107, x108,
            x110, x111, x112, x113, x114, x115, x116, x117, x118, x119, x120, x121, x122, x123,
            x124, x125, x126, x127, x128, x129, x130, x131, x132, x133, x134, x135, x136, x137,
            x138, x139, x140, x141, x142, x143, x144, x145, x146, x147, x149, x150, x151, x152,
            x153, x154, x155, x157, x158, x159, x160, x161, x162, x163, x164;
    // BitsliceEncryptor's words.
    public long slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice8, slice9, slice10,
            slice11, slice12, slice13, slice14, slice16, slice17, slice18, slice20, slice21,
            slice22, slice23, slice24, slice25, slice26, slice27, slice28, slice29, slice30,
            slice31, slice32, slice33, slice34, slice35, slice36, slice37, slice38, slice39,
            slice40, slice41, slice42, slice43, slice44, slice45, slice46, slice47, slice49,
            slice50, slice51, slice52, slice53, slice54, slice55, slice56, slice58, slice59,
            slice60, slice61, slice62, slice63, slice64, slice65, slice66, slice67, slice68,
            slice69, slice70, slice71, slice72, slice73, slice74, slice75, slice76, slice77,
            slice78, slice79, slice80, slice81, slice82, slice83, slice84, slice85, slice86,
            slice87, slice88, slice89, slice90, slice91, slice92, slice93, slice94, slice95,
            slice96, slice97, slice98, slice99, slice100, slice101, slice102, slice103, slice104,
            slice105, slice106, slice107, slice108, slice109, slice110, slice111, slice112,
            slice113, slice114, slice115, slice116, slice117, slice118, slice119, slice120,
            slice121, slice122, slice123, slice124, slice125, slice126, slice127, slice128,
            slice129, slice130, slice131, slice132, slice133, slice134, slice135, slice136,
            slice137, slice138, slice139, slice140, slice141, slice142, slice143, slice144,
            slice145, slice146, slice147, slice148, slice149, slice150, slice151, slice152,
            slice153, slice154, slice155, slice156, slice157, slice158, slice159, slice160,
            slice161, slice162, slice163, slice164;
    // BitslicedTransform2's registers.
    public long regA, regB, regC, regD, regE, regF, regH, regI, regJ, regK, regL, regM, regN, regO,
            regP, regQ, regR, regS, regT, regV, regW, regX, regY, regZ, rega, regaA, regaD, regaE,
            regaF, regaG, regaH, regaI, regaJ, regaK, regaL, regaM, regaN, regaO, regaP, regaQ,
            regaR, regaS, regaT, regaU, regaV, regaW, regaX, regaY, regaa, regab, regad, regae,
            regaf, regag, regai, regal, regam, regan, regao, regap, regaq, regar, regas, regat,
            regau, regav, regaw, regay, regb, regbA, regbB, regbC, regbD, regbE, regbF, regbG,
            regbH, regbI, regbJ, regbK, regbL, regbM, regbN, regbO, regbQ, regbR, regbS, regbT,
            regbU, regbV, regbX, regbY, regbZ, regba, regbb, regbe, regbf, regbg, regbh, regbi,
            regbj, regbk, regbl, regbn, regbo, regbp, regbr, regbs, regbt, regbu, regbv, regbw,
            regbx, regby, regc, regcA, regcB, regcC, regcD, regcE, regcF, regca, regcb, regcc,
            regce, regcf, regcg, regch, regci, regcj, regck, regcl, regcm, regcp, regcq, regcr,
            regcs, regct, regcu, regcv, regcw, regcx, regcy, regcz, regd, rege, regf, regg, regh,
            regi, regk, regl, regm, regn, rego, regp, regr, regs, regt, regu, regv, regx, regy;
}
