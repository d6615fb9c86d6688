/**
 * The loading bar's state as the start-up loader last set it: the percent (ChatInput.percent, read
 * through -1681736491) and the status text (GameLoader.statusText).
 */
public class LoadingProgress {
	static LoadingProgress currentStage = new LoadingProgress();

	int getPercentage(byte dummy) {
		// ChatInput.percent is kept encoded, and -1681736491 reads it as the percent.
		return ChatInput.percent * -1681736491;
	}

	String getMessage(byte dummy) {
		return GameLoader.statusText;
	}
}
