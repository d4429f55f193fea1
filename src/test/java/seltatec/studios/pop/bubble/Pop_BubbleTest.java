/*
 * End-to-end tests for the Pop_Bubble sketch. Each test launches the real sketch through
 * PApplet.runSketch with a temporary sketch folder, drives it with posted mouse events or by
 * writing bubble positions under bubbleDataLock, then checks its fields and the saved
 * popbubble.txt. start can seed that file with seven lines and blocks until xBubble exists. stop,
 * run after each test, disposes the sketch and calls repause. Every wait goes through waitFor,
 * which fails the test after 30 seconds instead of hanging.
 */
package seltatec.studios.pop.bubble;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import processing.core.PApplet;
import processing.event.MouseEvent;

// Drives the running sketch as a player does: clicks at the places that mouseReleased checks, moves to steer.
class Pop_BubbleTest {

    /**
     * JUnit gives each test a fresh empty folder, so a start with no params finds no popbubble.txt
     * and the sketch takes its first-start path.
     */
    @TempDir
    Path dir;

    Pop_Bubble sketch;

    void start(String... params) throws Exception {
        // The order is the one the tests read back: serpentine, sensitivity, controlType,
        // difficulty, then the easy, medium and hard high scores.
        if (params.length > 0) { Files.write(dir.resolve("popbubble.txt"), List.of(params)); }
        sketch = new Pop_Bubble();
        PApplet.runSketch(new String[] { "--sketch-path=" + dir, Pop_Bubble.class.getName() }, sketch);
        // A non-null xBubble is the signal that setup has gone far enough for the fields to be
        // read.
        waitFor(() -> sketch.xBubble != null);
    }

    @AfterEach
    void stop() {
        // The first test also calls stop by hand before its second start, and @AfterEach then
        // stops that second sketch.
        sketch.dispose();
        sketch.repause();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // The check runs before each 5 ms sleep, so a condition that is already true returns
            // at once.
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(5);
        }
    }

    // Waits as a player would for the game's threads to see reUnPause cleared and end.
    static void waitForGameThreadsToEnd() throws InterruptedException {
        // This scans the stacks of all live threads, so the wait passes only when no thread is
        // inside any of these methods.
        waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).noneMatch(frame -> frame.getMethodName()
                .matches("yBubbleThread|updateXFishThread|moveFishY|xBubbleWiggle|fishParticles|healthRegen")));
    }

    void post(int action, float xFraction, float yFraction) throws InterruptedException {
        int frame = sketch.frameCount;
        // Coordinates are fractions of the window, so clicks land on the same control at any size.
        // For example, 0.5 on a width of 800 gives x 400.
        sketch.postEvent(new MouseEvent(null, 0, action, 0, (int) (xFraction * sketch.width), (int) (yFraction * sketch.height), PApplet.LEFT, 1));
        // Waiting until frameCount passes the snapshot by two lets the queued event be handled
        // before the caller reads state. A paused sketch stops looping and counts no more frames,
        // so that case ends the wait at once.
        waitFor(() -> !sketch.isLooping() || sketch.frameCount > frame + 1);
    }

    void click(float xFraction, float yFraction) throws InterruptedException {
        // The release is posted after the press because the clicks are aimed at what mouseReleased
        // checks.
        post(MouseEvent.PRESS, xFraction, yFraction);
        post(MouseEvent.RELEASE, xFraction, yFraction);
    }

    List<String> lines() throws Exception {
        return Files.readAllLines(dir.resolve("popbubble.txt"));
    }

    // Puts bubble k where it is drawn on the fish, wiggled its full amplitude behind its base x, keeps the other bubbles
    // far below, and waits until bubble k is popped or, if the touch is missed, rises off the top.
    void hitFish(int k) throws InterruptedException {
        synchronized (sketch.bubbleDataLock) {
            for (int i = 0; i < sketch.NUM_BUBBLES; ++i) { sketch.yBubble[i] = sketch.height * 20; }
            sketch.xBubble[k] = sketch.xFish - sketch.posXWiggle[k];
            sketch.xWiggle[k] = sketch.xFish;
            sketch.yBubble[k] = sketch.yFish;
        }
        // The wait reads yBubble under the same lock used for the writes above.
        waitFor(() -> { synchronized (sketch.bubbleDataLock) { return sketch.yBubble[k] > sketch.height; } });
    }

    void play() throws InterruptedException {
        click(0.5f, 0.5f);
        waitFor(() -> sketch.mainOn);
    }

    @Test
    void firstStartWritesDefaultsAndNextStartLoadsThem() throws Exception {
        start();
        // With no file present, start is expected to write the defaults: false, then six zeros.
        assertEquals(List.of("false", "0", "0", "0", "0", "0", "0"), lines());
        stop();

        start("true", "4", "2", "1", "5", "6", "7");
        assertTrue(sketch.serpentine);
        assertEquals(4, sketch.sensitivity);
        assertEquals(2, sketch.controlType);
        assertEquals(1, sketch.difficulty);
        assertEquals(List.of(5, 6, 7), List.of(sketch.HSE, sketch.HSM, sketch.HSH));
        // Difficulty 1 is expected to give two gases, gasAppear 25, healthRegenDiff 35 and the
        // selector at 0.3404 of the width.
        assertEquals(2, sketch.NUM_GAS);
        assertEquals(25, sketch.gasAppear);
        assertEquals(35, sketch.healthRegenDiff);
        assertEquals(sketch.width * 0.3404f, sketch.dispPos);
    }

    @Test
    void difficultyBubblesSetSaveAndSlideTheSelector() throws Exception {
        start();
        // A click at 0.8 of the width on the difficulty row picks hard, which is saved as 2 on the
        // fourth line.
        click(0.8f, 0.75f);
        assertEquals(3, sketch.NUM_GAS);
        assertEquals(0, sketch.gasAppear);
        assertEquals(1.7f, sketch.diffMultiplier);
        assertEquals("2", lines().get(3));
        // dispPos is waited for rather than asserted, because the selector slides over several
        // frames.
        waitFor(() -> sketch.dispPos == sketch.width * 0.64f);

        click(0.5f, 0.75f);
        assertEquals(2, sketch.NUM_GAS);
        assertEquals(25, sketch.gasAppear);
        assertEquals(1.45f, sketch.diffMultiplier);
        assertEquals(35, sketch.healthRegenDiff);
        assertEquals("1", lines().get(3));
        waitFor(() -> sketch.dispPos == sketch.width * 0.3404f);
    }

    @Test
    void serpentineIsSavedAndTurnsTheFishBackAtTheEdge() throws Exception {
        start();
        click(0.5f, 0.88f);
        assertTrue(sketch.serpentine);
        assertEquals("true", lines().get(0));

        play();
        // With serpentine on, the fish must reach the edge and flip to direction -1, then come
        // back left of 0.9 of the width while staying right of centre.
        waitFor(() -> sketch.serpentineDirection == -1);
        waitFor(() -> sketch.xFish < sketch.width * 0.9f);
        assertTrue(sketch.xFish > sketch.width * 0.5f);
    }

    @Test
    void settingsCycleControlTypeAndKeepSensitivityInBounds() throws Exception {
        start();
        click(0.2f, 0.88f);
        assertTrue(sketch.settings);

        click(0.64f, 0.58f);
        assertEquals(0, sketch.directSensitivity);
        // Eleven presses of the plus button from 0 stop at 10, which shows the upper bound.
        for (int i = 0; i < 11; ++i) { click(0.9f, 0.58f); }
        assertEquals(10, sketch.directSensitivity);
        assertEquals(10, sketch.sensitivity);

        click(0.6f, 0.42f);
        assertEquals(2, sketch.controlType);
        // Twenty-one presses of minus from 10 stop at -10, which shows the lower bound.
        for (int i = 0; i < 21; ++i) { click(0.64f, 0.58f); }
        assertEquals(-10, sketch.sensitivity);
        assertEquals(List.of("-10", "2"), lines().subList(1, 3));

        click(0.6f, 0.42f);
        assertEquals(1, sketch.controlType);
        click(0.6f, 0.42f);
        assertEquals(0, sketch.controlType);

        click(0.93f, 0.36f);
        assertFalse(sketch.settings);
        // After the control type is cycled back to 0, closing settings is expected to save
        // sensitivity and control type as 0 and 0.
        assertEquals(List.of("0", "0"), lines().subList(1, 3));
    }

    @Test
    void trophyOpensAndCrossClosesHighScores() throws Exception {
        start();
        click(0.8f, 0.88f);
        assertTrue(sketch.HS);
        click(0.83f, 0.24f);
        assertFalse(sketch.HS);
    }

    @Test
    void playPopsAndLosesBubblesAndFishFollowsTheMouse() throws Exception {
        start();
        play();
        // Speeds at score 0 on easy scale with the screen, 500 pixels to a unit.
        waitFor(() -> Math.abs(sketch.bubbleSpeed - 1.5f * sketch.height / 500) + Math.abs(sketch.fishSpeed - 4.8f * sketch.width / 500) < 0.001f);
        int last = sketch.NUM_BUBBLES - 1;

        hitFish(last);
        assertEquals(1, sketch.score);
        for (int escapes = 0; escapes < 2; ++escapes) {
            // Placing the bubble at y 1 lets it rise off the top quickly. Two such escapes take
            // the score from 1 back to 0.
            synchronized (sketch.bubbleDataLock) { sketch.yBubble[last] = 1; }
            waitFor(() -> sketch.yBubble[last] > sketch.height);
        }
        assertEquals(0, sketch.score);

        post(MouseEvent.MOVE, 0.5f, 0.25f);
        // Moving to a quarter of the height should steer the fish to exactly height / 4.
        waitFor(() -> sketch.yFish == sketch.height / 4);
    }

    @Test
    void gasTakesHealthThatRegensUntilGameOverSavesTheHighScore() throws Exception {
        // The seeded file sets difficulty 2 and a medium high score of 9, so the run starts on
        // hard, where gasAppear is 0.
        start("false", "0", "0", "2", "0", "9", "0");
        play();
        waitFor(() -> sketch.gasYes);
        assertEquals(1.7f, sketch.diffMultiplier);

        hitFish(sketch.NUM_BUBBLES - 1);
        assertEquals(1, sketch.score);
        hitFish(0);
        assertEquals(2, sketch.health);
        // Setting regenCounter one below healthRegenDiff makes the next regen step restore health
        // without waiting out the full count.
        sketch.regenCounter = sketch.healthRegenDiff - 1;
        waitFor(() -> sketch.health == 3);

        hitFish(0);
        hitFish(1);
        assertEquals(1, sketch.health);
        hitFish(2);
        waitFor(() -> sketch.gameOverButton);
        waitForGameThreadsToEnd();
        // The hard score of 1 lands on the seventh line, while the easy and medium scores stay 0
        // and 9.
        assertEquals(List.of("0", "9", "1"), lines().subList(4, 7));

        click(0.5f, 0.58f);
        assertTrue(sketch.menu);
        waitFor(() -> sketch.xBubble != null);
    }

    @Test
    void pauseResumesWhereItWasAndItsMenuSavesTheHighScore() throws Exception {
        start();
        play();
        hitFish(sketch.NUM_BUBBLES - 1);
        assertEquals(1, sketch.score);

        click(0.09f, 0.94f);
        assertTrue(sketch.pause);
        // Pausing stops the draw loop, which is why post can return without frames advancing.
        assertFalse(sketch.isLooping());
        waitForGameThreadsToEnd();

        click(0.5f, 0.48f);
        assertFalse(sketch.pause);
        float x = sketch.xFish;
        // A fish that moves again shows the game resumed, and the unchanged score shows it kept
        // its state.
        waitFor(() -> sketch.xFish != x);
        assertEquals(1, sketch.score);

        click(0.09f, 0.94f);
        waitForGameThreadsToEnd();
        click(0.5f, 0.6f);
        assertTrue(sketch.menu);
        assertEquals("1", lines().get(4));
    }
}
