import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a throwable into one line for an error report: its class and message, then each stack
 * frame as "class.method(line)", separated by spaces.
 */
public class ThrowableFormatter {
	static String describe(Throwable throwable, int dummy) {
		StringWriter text = new StringWriter();
		PrintWriter writer = new PrintWriter(text);
		throwable.printStackTrace(writer);
		writer.close();
		StringBuilder report = new StringBuilder();
		// Trimming each piece also drops the carriage return that a Windows line separator leaves
		// behind.
		String[] lines = text.toString().split("\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.isEmpty())
				continue;
			if (line.startsWith("at ")) {
				// Only frame lines start with "at "; the header, "Caused by" and "... n more"
				// lines are kept whole.
				line = line.substring(3);
				int open = line.indexOf('(');
				// The line number follows the last colon; a frame without one, such as "(Native
				// Method)", keeps only its method.
				int colon = line.lastIndexOf(':');
				String method = open == -1 ? line : line.substring(0, open);
				if (colon > open && open != -1)
					line = method + "(" + line.substring(colon + 1).replace(")", "") + ")";
				else
					line = method;
			}
			if (report.length() > 0)
				report.append(' ');
			report.append(line);
		}
		return report.toString();
	}
}
