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
    private String pri = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCzELaW69fjoFRKjQo1yncXOOiR28jW03pB9g7Od9WqDeLS5rzPMLGvwvKokGnDaDqhC/EKjQH2phZcJTbe4X4FVEqzNqu9GZB5MHxeEmHexVqHT7wLFzri3i4UZHJD1kpUogDRKxL+WBLzxJyXUh+UrBSA7/f4G75fHl9RsjdZbCRsA8LQezpnfSS/LUH3jI8iZAublrAoOrcfDQ8o+4ZAoRPOhvBozB8uYiHix2wOgBffallJ9yEyJ1jh4QqDhTH49wI4itoup9elKtiNkmnBYEoocl/y5KPb+0ew3RIm2k5nybNkmZQT66oX7jInyK6U7wXfuFY1cXD6de6ixQwRAgMBAAECggEACS/x1lN6a6zltj9/RxxAuPnMAPPQXalTDABWaSR/225D9YMuK8k5TKXJcnmaW5LE809cCikK8T87RXYJVy0lnJtjC8fhzt15aqZgsyjpSZdBmlCuerkx5cL1hUlUDYP4o1f+h7zYiCE3s7ciO6dUhHnBwY3OYLX3sgSqalQk/9r00Ia7gvfYAM6bKw97bq7TB7WVKWRP70QhjBELc1V57KZCdLt0jzdFRxdonA0Ku8qThntd9LW4ODaujiCO5DpWkCc+HnrMv++xGG1WaX54KdHtf6NEdkV6pu1lOm4s3L9xO+oz10dr2qD6cf1qJ0ICi4YAVZXBuyvVg9iT2NIGQwKBgQD7WUGeCFgx38QsxV8qiDpRMT9lAN0y/XwrA9ELOGBAS9TVLFPk+paJVB5LycICbbB8NDChNPi2gLm9vPrRHFdo+swUuFeaZLxxoPpphz4R35mJ+of6g8WLceKVmBxfGsNiru/33nBWqS4RcYrq+g59jto+CEuAkDiBHXn6OLwCQwKBgQC2YQU29mYvf8vaCuK5b2C6r0dgrWrbHDKgpcDA4A2RjC0Kccj30CFfUC6eJHe+dDYFpIissbOyYM9XZkomAVUWCnpkBjOwQi1ndC/puiql5ab6h+xxugqoxXQVHztAqXkYxB+HG3pGNOOBWvznu1LklTWRK7yFyVfLiJ7xTOyFGwKBgQDqHvCs+E7WXf1ISqxjXLMdb8cCGPTxiwW+t3Zfgiq9mSTtT7Xxgqz3y//QTmVFh9CtUJu/fSzyKiNZJg9m+oQ9B+dSoYcQDCcvnGfEJjJdya4lxNQmN9mpEvKgryg2OiKm6BYkBvES99EudFmWmEcpEwgcYfOaFDxdoAw/U9tkKwKBgD3GuVR3u/9E45EU9N1pG7PAoYXe1/4mHAQMgTET86SkfbE2/6LpbhRx/Yh1w9XQWWgp5l3Qx5SZdEIflOgwtViE7hYpf6Kpl+WeFoiuFboiAyCDoBSZtviaAYsSDCkH/svjyuYh6ZYUXie34UjBS/+/huiIjxAmNkXsHiKQMuGXAoGAeyUcpqtxCwixvbsybZHcsLK8gj7QeF4MAPQaYrQiHEehYzxPUDmYvAcWtVz9LIg5IyTqnAiOkGwEXavUP0+hz34Htnwt53ZaVoMjJ/cMdZu29nF/WqZd2eHaBpJJBCvjskTe+91uXGcHEW5o6I8hBEQdrsDvV0AT+zQx7f1coac=";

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
