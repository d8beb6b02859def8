/*
 * Checks that a guide script survives being turned into Java source and compiled. The script holds
 * comment lines, quotes and backslashes. SGScriptCompiler.compileScript is reached by reflection
 * and writes Name.java into the working folder. The test moves that file into a temporary folder,
 * compiles it there with the system Java compiler against the folder or jar holding
 * SGCompiledScript, and starts a frame on the resulting class file. Both panels must then show
 * their quotes and backslashes unchanged.
 */
package alririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

public class ScriptCompilerTest {

	/**
	 * Set only once start succeeds; close skips disposal when the test fails before that.
	 */
	private SmartGuideFrame frame;

	@After
	public void close() {
		if (frame != null)
			GuideFixture.onEdt(() -> frame.dispose());
	}

	@Test
	public void compiledScriptShowsItsPanelsAndQuotes() throws Exception {
		File script = GuideFixture.script(".* a comment line with \"quotes\"\n"
			+ "<alririo>\n"
			+ "<panel name=one><p>He said \"stop\" twice in C:\\temp\\new and C:\\users\n</panel>\n"
			+ "   .* an indented comment\n"
			+ "<panel name=\"two\"><p>\"Quoted\" start, empty \"\" end \"\n</panel>\n"
			+ "</alririo>\n");

		// compileScript writes Name.java into the current folder, and Name is also the class
		// name, so it must be a plain identifier: move the file into a folder of its own.
		String name = "CompiledGuideScript";
		Path dir = Files.createTempDirectory("compiled");
		Path source = dir.resolve(name + ".java");
		Path compiled = dir.resolve(name + ".class");
		// deleteOnExit removes paths in the reverse order they were registered, so the folder,
		// registered first, goes last after its two files.
		for (Path path : new Path[] { dir, source, compiled })
			path.toFile().deleteOnExit();
		try {
			// Reflection is needed because classes in the unnamed package cannot be imported from
			// the named package alririo.
			Class.forName("SGScriptCompiler").getMethod("compileScript", String.class,
				String.class, String.class).invoke(null, script.getPath(), name, "");
		} finally {
			// In finally so the generated source leaves the working folder even when compileScript
			// throws; if no file was written, the move's own exception takes the place of the
			// first one.
			Files.move(Paths.get(name + ".java"), source, StandardCopyOption.REPLACE_EXISTING);
		}
		// ISO-8859-1 decodes any byte, so the read cannot fail on encoding; both the leading and
		// the indented .* lines must have been dropped.
		assertFalse(new String(Files.readAllBytes(source), StandardCharsets.ISO_8859_1).contains("comment"));

		String classes = Paths.get(Class.forName("SGCompiledScript").getProtectionDomain()
			.getCodeSource().getLocation().toURI()).toString();
		// run returns 0 on success; the null streams mean the compiler uses the standard input,
		// output and error.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
			"-cp", classes, "-d", dir.toString(), source.toString()));

		frame = GuideFixture.start(compiled.toString());
		SmartGuideWindow window = GuideFixture.window(frame);
		GuideFixture.waitForPanel(window, "one");
		// Panel two is never shown; the test only waits until it has been loaded into the panels
		// table.
		GuideFixture.waitFor("panel two", () -> window.panels.containsKey("two"));
		assertTrue(((XPanel) window.panels.get("one")).getContents().contains("He said \"stop\" twice in C:\\temp\\new and C:\\users"));
		assertTrue(((XPanel) window.panels.get("two")).getContents()
			.contains("\"Quoted\" start, empty \"\" end \""));
	}
}
