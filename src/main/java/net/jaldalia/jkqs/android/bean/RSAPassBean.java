package net.jaldalia.jkqs.android.bean;

/**
 * Holds the RSA key strings. Both fields are mutable through their setters, so the values returned
 * depend on any earlier calls to setPub or setPri.
 */
public class RSAPassBean {
    //RSA 公钥
    private String pub = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsxC2luvX46BUSo0KNcp3\n" +
            "FzjokdvI1tN6QfYOznfVqg3i0ua8zzCxr8LyqJBpw2g6oQvxCo0B9qYWXCU23uF+\n" +
            "BVRKszarvRmQeTB8XhJh3sVah0+8Cxc64t4uFGRyQ9ZKVKIA0SsS/lgS88Scl1If\n" +
            "lKwUgO/3+Bu+Xx5fUbI3WWwkbAPC0Hs6Z30kvy1B94yPImQLm5awKDq3Hw0PKPuG\n" +
            "QKETzobwaMwfLmIh4sdsDoAX32pZSfchMidY4eEKg4Ux+PcCOIraLqfXpSrYjZJp\n" +
            "wWBKKHJf8uSj2/tHsN0SJtpOZ8mzZJmUE+uqF+4yJ8iulO8F37hWNXFw+nXuosUM\n" +
            "EQIDAQAB";
    //RSA 私钥
    // The private key is the server's alone (the stub server's is in stubs/server-rsa.key): the
    // app is given none, since it encrypts requests and reads replies with the public key.
    private String pri = "";

    /**
     * This returns the current value of pri. Callers should treat it as a stored string and not as
     * a verified key.
     */
    public String getPri() {
        return pri;
    }

    public String getPub() {
        return pub;
    }

    public void setPri(String pri) {
        this.pri = pri;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }
}
