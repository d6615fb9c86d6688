// Stand-in for jagtheora.theora.TheoraComment, the native libtheora comment block (th_comment) of
// the "jagtheora" library. SetupInfo fills it from the comment header.
package jagtheora.theora;

import java.util.ArrayList;
import java.util.List;

public class TheoraComment {
	String vendor;
	List<String> comments = new ArrayList<String>();

	// Frees the comment block; its contents are dropped.
	public void method7231() {
		vendor = null;
		comments.clear();
	}
}
