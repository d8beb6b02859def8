/*
 * Checks how a guide loads: which panel shows first, command-line parameters, parsing the
 * remaining panels on another thread, fallback pages for a missing or panel-less script,
 * resource-bundle keys, encodings, and finding scripts in locale folders and zip files. Every
 * frame a test opens is kept in frames so that @After disposes them all.
 */
package alririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;

public class LoadingTest {

	/**
	 * first-panel=two makes panel two the default start rather than the first panel parsed. Panel
	 * three's variable runs ParsedBy, recording which thread parsed it.
	 */
	private static final String THREE = "<alririo first-panel=two>\n"
		+ "<panel name=one><p>First\n</panel>\n"
		+ "<panel name=two><p>Second\n</panel>\n"
		+ "<panel name=three><variable name=parsedby init=\"java alririo.LoadingTest$ParsedBy\"><p>Third\n</panel>\n"
		+ "</alririo>\n";

	/** An exit that gives the name of the thread that parses the variable calling it. */
	public static class ParsedBy implements SmartGuideExit {
		public String go(XVariableSet variables, Hashtable objects, String initString) {
			// What go returns becomes the variable's value.
			return Thread.currentThread().getName();
		}
	}

	private Vector<SmartGuideFrame> frames = new Vector<>();

	@After
	public void close() {
		GuideFixture.onEdt(() -> frames.forEach(SmartGuideFrame::dispose));
	}

	@Test
	public void namedPanelShowsWithParametersAndThreadParsesTheRest() throws Exception {
		// After the script come the panel to show and name=value pairs between "(" and ")".
		// "place=New York" is one argument, so the value keeps its space.
		SmartGuideWindow window = open(GuideFixture.script(THREE).getPath(), "one",
			"(", "who=Ann", "place=New York", ")");
		GuideFixture.waitForPanel(window, "one");
		assertEquals("Ann", window.variables().variableValue("who"));
		assertEquals("New York", window.variables().variableValue("place"));
		// Panel three is parsed after panel one shows, so the test waits for it. parsedby then
		// shows that SGUtilityThread parsed it.
		GuideFixture.waitFor("the rest parsed", () -> window.panels.containsKey("three"));
		assertEquals("SGUtilityThread", window.variables().variableValue("parsedby"));
		assertTrue(window.panels.containsKey("two"));
	}

	@Test(timeout = 30000)
	public void firstPanelIsRootTagsThenFirstParsed() throws Exception {
		String path = GuideFixture.script(THREE).getPath();
		// With no panel named, the root's first-panel gives two. An unknown name such as "nosuch"
		// falls back to the first panel parsed, one.
		GuideFixture.waitForPanel(open(path), "two");
		GuideFixture.waitForPanel(open(path, "nosuch"), "one");
	}

	@Test
	public void missingScriptAndScriptWithoutPanelsGetTheirPages() throws Exception {
		// A missing script gives page p1, whose DEFAULT_PANEL_TEXT has {1} filled with the path.
		File gone = new File(System.getProperty("java.io.tmpdir"), "no-such-guide.sgs");
		SmartGuideWindow window = open(gone.getPath());
		GuideFixture.waitForPanel(window, "p1");
		assertTrue(text(window, "p1").contains(SGFunctions.strChange(
			SGFunctions.getTranslatedString("DEFAULT_PANEL_TEXT"), "{1}", gone.getPath())));

		window = open(GuideFixture.script("<alririo><p>No panel here\n</alririo>\n").getPath());
		GuideFixture.waitForPanel(window, "p1");
		String noPanels = SGFunctions.getTranslatedString("NO_PANELS_FOUND");
		// Only the text before {1} is compared, because what follows depends on the filled value.
		assertTrue(text(window, "p1").contains(noPanels.substring(0, noPanels.indexOf("{1}"))));
	}

	@Test
	public void aFailingGlobalVariableOrAnEmptyTagLeavesTheRestOfTheScript() throws Exception {
		// A global variable before the root tag whose init is expected to fail, and an empty "< >"
		// in the text, must not stop the panel loading: the last paragraph still appears.
		SmartGuideWindow window = open(GuideFixture.script(
			"<variable name=n init=\"java alririo.DoubleExit abc\">\n<alririo>\n"
			+ "<panel name=one><p>Before < > after\n<p>Still one\n</panel>\n</alririo>\n").getPath());
		GuideFixture.waitForPanel(window, "one");
		assertTrue(text(window, "one").contains("Still one"));
	}

	@Test
	public void dollarKeysComeFromTheResourceBundle() throws Exception {
		// $key$ is replaced from the bundle, while $unknown$, which the bundle lacks, and a lone
		// $5 stay as written.
		SmartGuideWindow window = open(GuideFixture.script(
			"<alririo resource-bundle=alririo.LoadingStrings>\n"
			+ "<panel name=one><p>$greeting$, $who$; $unknown$ costs $5\n</panel>\n</alririo>\n").getPath());
		GuideFixture.waitForPanel(window, "one");
		assertTrue(text(window, "one").contains("Hello from the bundle, the reader; $unknown$ costs $5"));

		// A script without a bundle, loaded next into the same window as an embedding program does.
		window.loadScript(GuideFixture.script(
			"<alririo><panel name=two><p>$greeting$\n</panel>\n</alririo>\n").getPath());
		GuideFixture.waitForPanel(window, "two");
		// The second script has no bundle, so its $greeting$ stays literal and the first script's
		// bundle is not reused.
		assertTrue(text(window, "two").contains("<p>$greeting$"));
	}

	@Test
	public void encodingArgumentOrRootTagReadsTheScript() throws Exception {
		String panel = "<panel name=one><p>Caf\u00e9 cr\u00e8me\n</panel>\n</alririo>\n";
		// The script is written as ISO-8859-1 bytes, so é and è come out right only if that
		// encoding is used, given either by the -encoding argument or by the root's encoding
		// attribute.
		SmartGuideWindow window = open("-encoding", "ISO-8859-1",
			GuideFixture.script("<alririo>" + panel).getPath());
		GuideFixture.waitForPanel(window, "one");
		assertTrue(text(window, "one").contains("Caf\u00e9 cr\u00e8me"));

		window = open(GuideFixture.script("<alririo encoding=ISO-8859-1>" + panel).getPath());
		GuideFixture.waitForPanel(window, "one");
		assertTrue(text(window, "one").contains("Caf\u00e9 cr\u00e8me"));
	}

	@Test
	public void scriptsInLocaleFoldersAndZipsAreFound() throws Exception {
		File dir = GuideFixture.script("").getParentFile();
		File folder = new File(dir, "en_US");
		folder.mkdirs();
		File inFolder = new File(folder, "localized-guide.sgs");
		inFolder.deleteOnExit();
		Files.write(inFolder.toPath(), "<alririo><panel name=us><p>US\n</panel></alririo>\n".getBytes());
		// The script exists only in the en_US subfolder, so it loads only if that folder is
		// searched.
		SmartGuideWindow window = open(new File(dir, "localized-guide.sgs").getPath());
		GuideFixture.waitForPanel(window, "us");
		// An image in a folder of the script's, with no copy for the locale
		File pic = new File(new File(dir, "pics"), "localized-pic.gif");
		pic.getParentFile().mkdirs();
		pic.deleteOnExit();
		Files.write(pic.toPath(), new byte[] { 'G', 'I', 'F' });
		// With no copy in a locale folder, &locale; resolves to the script's own folder.
		assertNotNull(SGFunctions.getImage("&locale;pics/localized-pic.gif", window));

		File zip = File.createTempFile("guides", ".zip");
		zip.deleteOnExit();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("zipped.sgs"));
			out.write("<alririo><panel name=zipped><p>Zipped\n</panel></alririo>\n".getBytes());
		}
		// A name followed by a zip path in brackets is read as an entry of that zip.
		GuideFixture.waitForPanel(open("zipped.sgs[" + zip.getPath() + "]"), "zipped");
	}

	private SmartGuideWindow open(String... args) {
		SmartGuideFrame frame = GuideFixture.start(args);
		frames.add(frame);
		return GuideFixture.window(frame);
	}

	// The panel's markup, with its text.
	private static String text(SmartGuideWindow window, String panel) {
		// getContents returns the panel's markup, not just its text.
		return ((XPanel) window.panels.get(panel)).getContents();
	}
}
