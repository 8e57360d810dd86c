package com.solnerel.babymingzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.MakerServer;

/** Does the host's part for the tests: storage, the maker's server, starting activities. */
public final class AppTestSupport {
	public static MakerServer server;
	public static File serverRoot;

	private AppTestSupport() {
	}

	/** Starts Page_Index as the host does and waits until it has installed the database and loaded its lists. */
	public static ActivityController<Page_Index> startIndex() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (server == null)
			pointAt("http://127.0.0.1:9/");
		ActivityController<Page_Index> index = Robolectric.buildActivity(Page_Index.class).setup();
		Page_Index page = index.get();
		waitFor(() -> page.dbReady);
		return index;
	}

	public static void installDatabase() {
		startIndex().pause().stop().destroy();
	}

	/** The stand-in server on a copy of stubs/server, with the settings pointed at it. */
	public static MakerServer startServer() throws IOException {
		return startServer(MakerServer::new);
	}

	/** As startServer(), with the server that make builds on the folder (a test's own answers). */
	public static MakerServer startServer(Function<File, MakerServer> make) throws IOException {
		serverRoot = Files.createTempDirectory("server").toFile();
		Path from = new File("stubs/server").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = serverRoot.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		server = make.apply(serverRoot);
		String url = server.start();
		pointAt(url);
		return server;
	}

	public static void stopServer() {
		if (server != null)
			server.stop();
		server = null;
		if (serverRoot == null)
			return;
		try (Stream<Path> files = Files.walk(serverRoot.toPath())) {
			files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
		}
		serverRoot = null;
	}

	private static void pointAt(String url) {
		AppUtil.serverUrl = url;
		Page_Index.dataUrl = url + "data/mingzi/info160830.xml";
	}

	/** Runs the main looper, letting background threads work, until cond holds or 10 s pass. */
	public static boolean waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return true;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return cond.getAsBoolean();
	}

	/** Builds and shows the activity that from started last, as the host would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
