package net.jaldalia.jkqs.android.bean;

/**
 * Holds the RSA key strings. Both fields are mutable through their setters, so the values returned
 * depend on any earlier calls to setPub or setPri.
 */
public class RSAPassBean {
    //RSA 公钥
    private String pub = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4Bye7639KhQe9YAiuOvL\n" +
            "/jgsyhL1FWNmB1EPCm35vMRB7HrTPqyHk7zYOsBjdoaHq0QGBZjOoBJfDFc5bORZ\n" +
            "2kHap0DeF4SmGyoaDjHul4Bk8U1qWpMHrlkGdW1zyqi6DYiTqDkcdOfrt3FKtp6x\n" +
            "DELEBV9lGy2Q3Z1CL64oi5lDf1EQp+FAk667PqdzNItxAM+eD9fTYiCquRsvhC9m\n" +
            "Gpfj353se4escGXJ2t3wYBpD5Yw8DlAgWKz0+Sx6SoCw0pFNRgh9g2yCeRBqIUh5\n" +
            "EIrN5kNRm5eh2x+EpjkUVB4MQIhu/2VQbs7mhkXa/RI1oivVl7p9Bb37B6F9Ey7+\n" +
            "jwIDAQAB";
    //RSA 私钥
    private String pri = "YOUR_RSA_PRIVATE_KEY";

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
