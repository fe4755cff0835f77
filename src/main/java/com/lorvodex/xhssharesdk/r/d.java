/*
 * Message class with ten scalar fields (three ints, one long, six strings) numbered 1 to 10 and a
 * string-to-string map at field 11. The dispatcher a(k.h, ...) switches on the ordinal of the k.h
 * argument. Its cases return the shared default instance o, merge from another instance, parse
 * from a reader, clear the map flag, create an instance or builder, or lazily create p. b()
 * computes the encoded size and caches it. a(g) writes the fields in field-number order and skips
 * zero or empty values, the same test b() uses, so the size always matches what is written.
 */
package com.lorvodex.xhssharesdk.r;

import com.lorvodex.xhssharesdk.a.c0;
import com.lorvodex.xhssharesdk.a.g;
import com.lorvodex.xhssharesdk.a.j;
import com.lorvodex.xhssharesdk.a.k;
import com.lorvodex.xhssharesdk.a.m;
import com.lorvodex.xhssharesdk.a.p;
import com.lorvodex.xhssharesdk.a.q;
import com.lorvodex.xhssharesdk.a.s;

import java.io.IOException;
import java.util.Map;

public final class d extends k<d, d.b_2> implements s {
    /**
     * Created on first request in dispatcher case 7. The volatile field plus the lock on d.class
     * lets only one instance be built.
     */
    public static volatile k.b_2 p;
    /**
     * Returned by h(), by case 0, and after parsing. The static initializer calls o.f() once when
     * the class loads.
     */
    public static final d o = new d();
    public int d_3;
    public int h;
    public int j_2;
    public long k;
    /**
     * Every parsed field-11 entry is added to this map. The parser may first swap in a fresh or
     * copied q.
     */
    public q<String, String> n = q.a();
    public String e = "";
    public String f = "";
    public String g_3 = "";
    public String i = "";
    public String l = "";
    public String m = "";

    /**
     * Builder whose constructor is handed the default instance from h().
     */
    public static final class b_2 extends k.a_2<d, d.b_2> implements s {
        public b_2() {
            super(d.h());
        }
    }

    /**
     * Holds the one entry codec shared by all map entries, built with c0.a_2.c for both key and
     * value.
     */
    public static final class a_2 {
        public static final p<String, String> a;

        static {
            c0.a_2 c = c0.a_2.c;
            a = new p<>(c, c);
        }
    }

    @Override
    public final Object a(k.h methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return o;
            case 1: {
                k.i visitor = (k.i) arg0;
                d other = (d) arg1;
                // Each visitor call is given, for both sides, whether the value is non-default
                // (non-zero or non-empty) and the value itself. The result replaces this field;
                // the map uses the two-argument overload.
                d_3 = visitor.a(d_3 != 0, d_3, other.d_3 != 0, other.d_3);
                e = visitor.a(!e.isEmpty(), e, !other.e.isEmpty(), other.e);
                f = visitor.a(!f.isEmpty(), f, !other.f.isEmpty(), other.f);
                g_3 = visitor.a(!g_3.isEmpty(), g_3, !other.g_3.isEmpty(), other.g_3);
                h = visitor.a(h != 0, h, other.h != 0, other.h);
                i = visitor.a(!i.isEmpty(), i, !other.i.isEmpty(), other.i);
                j_2 = visitor.a(j_2 != 0, j_2, other.j_2 != 0, other.j_2);
                k = visitor.a(k != 0L, k, other.k != 0L, other.k);
                l = visitor.a(!l.isEmpty(), l, !other.l.isEmpty(), other.l);
                m = visitor.a(!m.isEmpty(), m, !other.m.isEmpty(), other.m);
                n = visitor.a(n, other.n);
                return this;
            }
            case 2: {
                com.lorvodex.xhssharesdk.a.f in = (com.lorvodex.xhssharesdk.a.f) arg0;
                com.lorvodex.xhssharesdk.a.i extensionRegistry = (com.lorvodex.xhssharesdk.a.i) arg1;
                boolean b = false;
                while (!b) {
                    try {
                        // Each tag is field number times 8 plus wire type. For example, 18 = 2*8+2
                        // is field 2 as a length-delimited string, and 64 = 8*8+0 is field 8 as a
                        // varint long. Tag 0 ends the loop.
                        int t = in.f();
                        switch (t) {
                            case 0:  b = true; break;
                            case 8:  d_3 = in.c(); break;
                            case 18: e = in.e(); break;
                            case 26: f = in.e(); break;
                            case 34: g_3 = in.e(); break;
                            case 40: h = in.c(); break;
                            case 50: i = in.e(); break;
                            case 56: j_2 = in.c(); break;
                            case 64: k = in.d(); break;
                            case 74: l = in.e(); break;
                            case 82: m = in.e(); break;
                            case 90: {
                                // When n.a is false, n is replaced before the entry is added: an
                                // empty map becomes a new q, and a non-empty one is copied. The
                                // entry therefore goes into the new map, not the previous object.
                                if (!n.a) {
                                    n = n.isEmpty() ? new q<String, String>() : new q<>(n);
                                }
                                a_2.a.a(n, in, extensionRegistry);
                                break;
                            }
                            default: {
                                // Unrecognised tags go to in.d(t); a false result ends parsing.
                                if (!in.d(t)) b = true;
                            }
                        }
                    }
                    catch (m e) {
                        // Both failure kinds leave as RuntimeException, and an IOException is
                        // first wrapped in m with its message.
                        throw new RuntimeException(e);
                    }
                    catch (IOException e) {
                        throw new RuntimeException(new m(e.getMessage()));
                    }
                }
                // Parsing fills this instance, yet the method still returns o after the switch, as
                // case 6 does too.
                break;
            }
            case 3:
                // Only clears the map's a flag; no other field is touched.
                n.a = false;
                return null;
            case 4:
                return new d();
            case 5:
                return new d.b_2();
            case 6:
                break;
            case 7:
                if (p == null) {
                    synchronized (d.class) {
                        if (p == null) {
                            p = new k.b_2<>(o);
                        }
                    }
                }
                return p;
            default:
                throw new UnsupportedOperationException();
        }
        return o;
    }

    @Override
    public final int b() {
        // c caches the size, and -1 means not computed yet. Once stored, later calls return it
        // without recounting.
        int size = c;
        if (size != -1) return size;

        size = 0;
        // Each field counts only when non-default, mirroring the write method. A zero d_3 or an
        // empty e adds nothing.
        if (d_3 != 0) size += g.b(1) + g.a(d_3);
        if (!e.isEmpty()) size += g.a(2, e);
        if (!f.isEmpty()) size += g.a(3, f);
        if (!g_3.isEmpty()) size += g.a(4, g_3);
        if (h != 0) size += g.b(5) + g.a(h);
        if (!i.isEmpty()) size += g.a(6, i);
        if (j_2 != 0) size += g.b(7) + g.a(j_2);
        if (k != 0L) size += g.b(8) + g.a(k);
        if (!l.isEmpty()) size += g.a(9, l);
        if (!m.isEmpty()) size += g.a(10, m);
        for (Map.Entry<String, String> entry : n.entrySet()) {
            p<String, String> entryCodec = a_2.a;
            String key = entry.getKey();
            String value = entry.getValue();
            p.a_2 metadata = entryCodec.a;
            // An entry body is the key written as field 1 plus the value written as field 2. The
            // total adds the field-11 tag, the length prefix for that body, and the body itself.
            int entrySize = j.a(metadata.a, 1, key) + j.a(metadata.c, 2, value);
            size += g.b(11) + g.c(entrySize) + entrySize;
        }

        c = size;
        return size;
    }

    @Override
    public final void a(g output) throws IOException {
        if (d_3 != 0) output.a(1, d_3);
        if (!e.isEmpty()) output.b(2, e);
        if (!f.isEmpty()) output.b(3, f);
        if (!g_3.isEmpty()) output.b(4, g_3);
        if (h != 0) output.a(5, h);
        if (!i.isEmpty()) output.b(6, i);
        if (j_2 != 0) output.a(7, j_2);
        // The long at field 8 is written as its tag with wire type 0 followed by the value,
        // matching tag 64 in the parser.
        if (k != 0L) { output.b(8, 0); output.c(k); }
        if (!l.isEmpty()) output.b(9, l);
        if (!m.isEmpty()) output.b(10, m);
        for (Map.Entry<String, String> entry : n.entrySet()) {
            p<String, String> entryCodec = a_2.a;
            String key = entry.getKey();
            String value = entry.getValue();
            // Each map entry gets tag 11 with wire type 2. The length written next must equal what
            // the two following j.a writes produce, which is why it uses the same expression as
            // b().
            output.b(11, 2);
            p.a_2 metadata = entryCodec.a;
            output.f(j.a(metadata.a, 1, key) + j.a(metadata.c, 2, value));
            j.a(output, metadata.a, 1, key);
            j.a(output, metadata.c, 2, value);
        }
    }

    /**
     * Returns the shared default instance o; the builder constructor depends on this.
     */
    public static d h() {
        return o;
    }

    static {
        // Runs once at class load, after o has been constructed.
        o.f();
    }
}
