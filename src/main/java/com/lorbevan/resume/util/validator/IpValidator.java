package com.lorbevan.resume.util.validator;

import java.io.Serializable;

/**
 * Validates Internet Protocol (IP) addresses.
 * IP address validation is performed using the regular expression:
 * <pre>
 * ^(\d{1,3})\.(\d{1,3})\.(\d{1,3})\.(\d{1,3})$
 * </pre>
 */
public class IpValidator implements Serializable {

    private final RegexMatcher matcher;

    // Singleton instance and accessor
    private static final IpValidator INSTANCE = new IpValidator();

    public static IpValidator getInstance() {
        return INSTANCE;
    }

    public IpValidator() {
        this.matcher = new RegexMatcher("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");
    }

    /**
     * Checks if the field is a valid IP address.
     * @param value The value validation is being performed on.
     * @return true if the value is valid according to validator.
     */
    public boolean isValid(String value) {
        return matchesIp(value);
    }

    /**
     * Accepts a dotted quad only when it matches the pattern and each of the four groups parses to
     * at most 255. A null result from the matcher means no match and gives false.
     */
    public boolean matchesIp(String value) {
        boolean isValid = false;

        String[] groups = matcher.match(value);

        if (groups != null) {
            for (int i = 0; i <= 3; i++) {
                String ipSegment = groups[i];
                if (ipSegment == null || ipSegment.length() <= 0) {
                    return isValid;
                }

                try {
                    if (Integer.parseInt(ipSegment) > 255) {
                        return isValid;
                    }
                } catch (NumberFormatException e) {
                    return isValid;
                }
            }
            isValid = true;
        }
        return isValid;
    }

}
