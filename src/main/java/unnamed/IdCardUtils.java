/*
 * Validates 18-character ID numbers by their format, their birth date and a weighted check
 * character. It also tests adulthood from the birth-date digits.
 */
package unnamed;

import java.util.Calendar;

/** Checks of mainland China resident ID numbers (18 characters, GB 11643). */
public final class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtils() {
    }

    /** 17 digits, a real birth date, and the check character computed from the first 17. */
    public static boolean isValidIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Characters 6–9, 10–11 and 12–13 hold the birth year, month and day.
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        // Because the calendar is not lenient, an impossible date such as month 13 or February 30
        // throws IllegalArgumentException when after computes the time, and the catch turns that
        // into false.
        birth.setLenient(false);
        try {
            birth.clear();
            birth.set(year, month - 1, day);
            if (birth.after(Calendar.getInstance()) || year < 1900) {
                return false;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and the products are summed. sum
        // % 11 indexes CHECK_CODES, so a sum of 189 gives 2 and expects 'X', matched in either
        // case.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /** 18 years old or more today, by the birth date in the ID number. */
    public static boolean isAdult(String id) {
        Calendar adultDay = Calendar.getInstance();
        adultDay.clear();
        adultDay.set(Integer.parseInt(id.substring(6, 10)) + 18,
                Integer.parseInt(id.substring(10, 12)) - 1, Integer.parseInt(id.substring(12, 14)));
        return !adultDay.after(Calendar.getInstance());
    }
}
