/**
 * The login's request worker (ScriptEnumA.handleLoginState posts to it): an AsyncRequestWorker on
 * a daemon thread of its own, made and started when the login code first uses this class.
 */
public class LoginManager {
	static AsyncRequestWorker dispatcher = startDispatcher();

	static AsyncRequestWorker startDispatcher() {
		AsyncRequestWorker worker = new AsyncRequestWorker();
		Thread thread = new Thread(worker);
		// Daemon, so this worker thread never keeps the JVM running on exit.
		thread.setDaemon(true);
		thread.start();
		return worker;
	}
}
