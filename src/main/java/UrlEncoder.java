/**
 * Encodes text for a URL query value. Letters, digits and "-._*" pass through, a space becomes
 * '+', and every other character is written as %XX of its byte; characters above 255 become '?'.
 */
public class UrlEncoder {
	static String urlEncode(String text, int dummy) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '-' || c == '.' || c == '_' || c == '*') {
				out.append(c);
			} else if (c == ' ') {
				out.append('+');
			} else {
				// A character above 255 becomes %3F, the escape of '?', not a bare '?'. Example:
				// 'é' (233) gives %E9.
				int b = c > 255 ? '?' : c;
				out.append('%');
				out.append(Character.toUpperCase(Character.forDigit(b >> 4 & 0xf, 16)));
				out.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
			}
		}
		return out.toString();
	}
}
