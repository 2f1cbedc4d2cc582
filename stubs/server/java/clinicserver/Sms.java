package clinicserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the SMS gateway the clinic server sends phone codes through. Each code sent is
 * printed on the console (the "phone" a person reads it from) and kept per phone until used.
 */
public class Sms {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();

    /** Sends a new 6-digit code to the phone (replacing an unused earlier one). */
    public synchronized void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code);
    }

    /** True when code is the one last sent to phone; a matching code is used up. */
    public synchronized boolean verify(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /** The phone's side: the code this phone last received and has not used yet, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }
}
