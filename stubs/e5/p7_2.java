// Stand-in for ML Kit's obfuscated per-library logger lookup (e5.p7.b("vision-common")).
package e5;

public final class p7_2 {
    final String name;

    private p7_2(String name) {
        this.name = name;
    }

    public static p7_2 b(String name) {
        return new p7_2(name);
    }
}
