/*
 * Tests phone numbers and names against text rules; a null argument throws.
 */
package sa.jalvomex.common;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creating Validation Class
 */
public class Validation {
    public static boolean isValidMobile(String phone) {
        boolean check;
        // All-letter input fails; other input needs a length of 9 to 13 and a full Patterns.PHONE
        // match, e.g. "0501234567" with length 10.
        if(!Pattern.matches("[a-zA-Z]+", phone)) {
            if(phone.length() < 9 || phone.length() > 13) {
                check = false;
            } else {
                check = Patterns.PHONE.matcher(phone).matches();

            }
        } else {
            check = false;
        }
        return check;
    }
    public static boolean isvalidname(String name)
    {
       Pattern p;
        Matcher m;
        // The anchors make find a full match of letters in any script, spaces, dots, apostrophes
        // or hyphens; empty input fails.
        String  regEx = "^[\\p{L} .'-]+$";
        p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        m=p.matcher(name);
        return m.find();
    }
}
