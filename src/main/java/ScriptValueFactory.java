import java.text.NumberFormat;

/**
 * Makes the text of a number that a script pushes (PlayerSync.popAndInvoke): the value shown with
 * decimals digits after the point (value / 10^decimals), digits grouped by the language's locale
 * when grouped is set.
 */
public class ScriptValueFactory {
	static String create(int value, int decimals, boolean grouped, Language language, int dummy) {
		NumberFormat format = NumberFormat.getNumberInstance(language.locale);
		format.setGroupingUsed(grouped);
		// Minimum and maximum are equal, so exactly decimals digits are shown: 5 with 2 decimals
		// gives 0.05.
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		double scaled = value;
		// One division per digit: 12345 with 2 decimals gives 123.45.
		for (int i = 0; i < decimals; i++)
			scaled /= 10.0;
		return format.format(scaled);
	}
}
