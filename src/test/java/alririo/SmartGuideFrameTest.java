/*
 * Starts a frame on a two-panel script and, once panel one is shown, checks that the frame's title
 * is the script's top-level title "Frame test", not the first panel's title "One".
 */
package alririo;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class SmartGuideFrameTest {

	private SmartGuideFrame frame;

	@After
	public void close() {
		GuideFixture.onEdt(() -> frame.dispose());
	}

	@Test
	public void startShowsFirstPanelUnderTheScriptTitle() throws Exception {
		File script = GuideFixture.script("<alririo><title>Frame test</title>\n"
			+ "<panel name=one><title>One</title><p>First panel\n</panel>\n"
			+ "<panel name=two><p>Second panel\n</panel>\n</alririo>\n");
		frame = GuideFixture.start(script.getPath());
		SmartGuideWindow window = GuideFixture.window(frame);
		GuideFixture.waitForPanel(window, "one");
		assertEquals("Frame test", frame.getTitle());
	}
}
