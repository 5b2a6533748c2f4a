// Stand-in for the barcode that the scanner reads under this name (served under no such name):
// d is its decoded value.
package b.a.b.a.j.d;

public class a_2 {

    public final String d;

    public a_2(String value) {
        d = value;
    }
}
