// Stand-in for jagtheora.vorbis.VorbisComment, the native libvorbis comment header
// (vorbis_comment) of the "jagtheora" library, kept in a JOrbis Comment.
package jagtheora.vorbis;

import com.jcraft.jorbis.Comment;

public class VorbisComment {
	final Comment comment = new Comment();

	public VorbisComment() {
		comment.init();
	}

	// Frees the comments.
	public void method7231() {
		comment.init();
	}
}
