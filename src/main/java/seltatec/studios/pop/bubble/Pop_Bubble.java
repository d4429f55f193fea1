/*
 * Runs a Processing game in which a fish crosses the screen while bubbles rise. Touching a normal
 * bubble scores a point, touching a gas bubble costs a health point, and a normal bubble that
 * escapes off the top costs a point. setup loads the saved settings and images, then restart puts
 * the sketch into the menu; draw renders either the menu, a frozen pause frame or the running
 * game, and mouseReleased switches between these states. Movement runs outside draw in worker
 * threads started with thread(), each looping while reUnPause is true, and the per-bubble arrays
 * they share with draw are guarded by bubbleDataLock. Settings and the three best scores persist
 * as seven text lines in popbubble.txt.
 */
package seltatec.studios.pop.bubble;

import processing.core.PApplet;
import processing.core.PImage;

/**
 * Processing calls settings, setup and draw on its animation thread and mouseReleased on input;
 * main launches the sketch by its class name.
 */
public class Pop_Bubble extends PApplet {

    /**
     * Set in setup to width / 500 and height / 500, so on a 1000-pixel-wide screen xScale is 2;
     * the speed formulas multiply by these so motion grows with screen size.
     */
    float xScale; // Scale images.
    float yScale;

    PImage fishPic; // Fish.

    PImage serpentineFish;

    PImage sensitivitySelectorUI;

    PImage banner, bubble, play, bubbleE, bubbleM, bubbleH, gasBubble, circle, x, trophy, serpentineI, noSerpentineI, cogIcon; // Image stuff.
    PImage direct, halfUp, gradient; // Quick changing control type images.

    PImage bubbleEMenu, bubbleMMenu, bubbleHMenu;

    /**
     * Number of regen ticks needed to win back one health point; setDiffLevel replaces it with 47
     * on easy and 35 otherwise, and health() shows how many ticks remain.
     */
    int healthRegenDiff = 40;
    // Variables:

    boolean HS = false; // High scores on/off menu
    /**
     * Best scores for easy, medium and hard; highScores raises them and they are stored as the
     * last three lines of the settings file.
     */
    int HSE = 0, HSM = 0, HSH = 0;
    boolean settings = false; // Settings on/off menu
    /**
     * Used only by loadParams when the settings file does not exist yet, both to write the new
     * file and to fill the live fields.
     */
    boolean defSerpentine = false;
    int defSensitivity = 0;
    int defControlType = 0;
    int defDifficulty = 0; // 0 = easy, 1 = medium, 2 = hard
    int defHSE = 0, defHSM = 0, defHSH = 0;
    int difficulty = 0;
    /**
     * 0 moves the fish straight to the mouse height, 1 moves it up or down by which half of the
     * screen the mouse is in, and 2 moves it in proportion to the mouse's distance from the
     * middle.
     */
    int controlType;
    /**
     * Milliseconds between healthRegen ticks, so with healthRegenDiff at 47 one lost point takes
     * about 47 seconds to return on easy.
     */
    int REGEN_DELAY = 1000;
    /**
     * In gradientThree a mouse 200 pixels below the middle gives moveAmount 200 * 0.015 = 3, which
     * moveFishY then multiplies by sensitivityFactor on every step.
     */
    float MOVE_AMOUNT_FACTOR_THREE = 0.015f; // Sensitivity for gradient movement

    /**
     * While true, the next menu frame's menuMove allocates the bubble and particle arrays and
     * starts the menu's worker threads; it is cleared there and set again when Play is clicked, so
     * each return to the menu rebuilds the scene.
     */
    boolean oneTime = true;

    PImage pauseI;

    float BUBBLE_SIZE_SUB_MS = -1.9f;

    int NUM_PARTICLES = 9; // Number of fish particles.
    int PARTICLES_DELAY_MS = 17; // Delay in fish particles functions.

    /**
     * Side of the square the fish image is drawn in; drawFish centres that square on (xFish,
     * yFish).
     */
    float FISH_SIZE_MS = width * 3; // Used to set fish size.

    /**
     * +1 moves the fish right and -1 moves it left; only serpentine mode changes it, and -1 also
     * selects the serpentineFish image in drawFish.
     */
    int serpentineDirection = 1;

    boolean serpentine = false;

    boolean directControl = false;
    float directSensitivityFactor = 1.0f;
    int directSensitivity = 0;

    /**
     * All of these take their value from width and height as they are when the object is
     * constructed; setup does not recompute them.
     */
    float RANDOM_WIGGLE_SPEED_MAX_MS = width * 0.04f; // Maximum and minimum speeds for the wiggle of the bubbles.
    float RANDOM_WIGGLE_SPEED_MIN_MS = width * 0.02f;
    float RANDOM_WIGGLE_MIN_MS = width * 0.6f; // Minimum and maximum amplitude for the bubble wiggle
    float RANDOM_WIGGLE_MAX_MS = width;
    /**
     * Each xBubbleWiggle step moves a bubble sideways by this amount times that bubble's
     * wiggleSpeed.
     */
    float WIGGLE_AMOUNT_MS = width * 0.0029f; // Amount that the bubble wiggles every time its wiggle method is run.
    float PARTICLE_TIME_SPACING_MIN_MS = 50; // Minimum and maximum time between particles release.
    float PARTICLE_TIME_SPACING_MAX_MS = 200;
    float RANDOM_PARTICLE_SIZE_MIN_MS = width * 0.6f; // Maximum and minimum particle size.
    float RANDOM_PARTICLE_SIZE_MAX_MS = width * 1;
    float FLOAT_UP_MS = height * 0.07f; // Used in the float up of fish particles.
    float SIZE_SUB_MS = 1f;

    int WIGGLE_DELAY_MS = 17; // Bubble wiggle method delay.
    int Y_BUBBLE_DELAY_MS = 25; // Delay in the bubble Y movement thread.

    int sensitivity = 0;
    float sensitivityFactor = 0.0f;

    /**
     * gameOverButton is true only while the game-over screen is frozen, so its Menu box reacts;
     * reUnPause is the run flag every worker loop checks; mainOn is true only after a running-game
     * frame, so the pause button works only then.
     */
    boolean gameOverButton = false, reUnPause = true, mainOn;

    int Y_FISH_DELAY_MS = 17;
    int X_FISH_DELAY_MS = 17;

    int NUM_BUBBLES = 8; // Number of bubbles on screen.
    int NUM_GAS = 2; // Number of gas bubbles appearing in a set.

    float PARTICLE_WIGGLE_AMOUNT_MS = 10;

    /**
     * moveCheck marks a selector animation in progress; resetToWant asks the next menu frame to
     * snap dispPos onto wantPos once the animation stops.
     */
    boolean moveCheck = false;
    boolean resetToWant = false;

    int curDiff; // Spare.
    /**
     * menu selects the menu screen in draw, stop is set by gameOver and blocks further game
     * frames, gasYes latches on once gas bubbles are active, and pause selects the paused branch.
     */
    boolean menu, stop, gasYes, pause, pauseKey;

    String PARAMS_FILE_PATH = "popbubble.txt";

    /**
     * moveAmount is the vertical step moveFishY applies each pass; halfScreenControlTwo or
     * gradientThree rewrite it every frame.
     */
    float xFish, yFish, moveAmount = 0; // Main fish variables, including x, y and amount that the y changes with movement calculations.
    float xGas = 0, yGas = 0;
    int gasAppear; // Score at which gas appears (defaults set in setDiffLevel function)
    float health; // Health variable.
    int score; // Score variable.
    float fishSpeed; // Fish horizontal speed.
    /**
     * 0 until gas first becomes active in a game; draw then sets it to 1 so the one-time gas setup
     * runs only once per game.
     */
    float gasSetup;

    float bubbleSpeed; // Bubble speed.
    float diffMultiplier; // Difficulty multiplier.

    int regenCounter = 0; // Health regen counter
    /**
     * Multiplies the menu's drawn y positions in draw and several click boxes in mouseReleased;
     * both places must use it the same way for clicks to line up with the icons.
     */
    float menuUp = 0.93f; // How far up the menu is (used for click detection)
    /**
     * dispPos is the current x of the difficulty selector circle and wantPos the x that
     * setDiffLevel chooses for it; moveSelector steps dispPos toward wantPos.
     */
    float dispPos;
    float wantPos;

    /**
     * Each bubble's entries are read or written inside its own synchronized block, so drawBubbles
     * does not see a bubble that yBubbleThread is partway through resetting.
     */
    Object bubbleDataLock = new Object(); // Needed to prevent clashes in the bubble data threads
    /**
     * Sized NUM_BUBBLES by menuMove; xBubble is the centre of a bubble's sideways swing, while
     * xWiggle is the x it is actually drawn and hit-tested at.
     */
    float[] xBubble = null; // Bubble x coord, y coord respectively
    float[] yBubble = null;
    /**
     * True marks a gas bubble; initialiseArray sets the first NUM_GAS entries when a game starts.
     */
    boolean[] yesGas = null;
    /**
     * A random factor from 0.75 to 1.25, picked again each time a bubble respawns, so bubbles rise
     * at different rates.
     */
    float[] bubbleSpeedMultiplier = null;
    /**
     * xBubbleWiggle keeps xWiggle between xBubble - posXWiggle and xBubble + posXWiggle, reversing
     * wiggleDirection at each bound.
     */
    float[] posXWiggle = null, xWiggle = null; //Basically a wiggling amplitude and the coord of the wiggle itself
    int[] wiggleDirection = null; //Direction of the wiggle
    float[] wiggleSpeed = null;

    // Particle coords, size and start time respectively
    float[] particleX = null, particleY = null, particleSize = null, particleStartTime = null;

    /**
     * Held for the whole selector animation in moveSelector, so only one animation moves dispPos
     * at a time.
     */
    Object moveCheckLock = new Object();

    /**
     * loadParams runs first so setDiffLevel can place the selector from the saved difficulty, and
     * restart runs last so the first draw shows the menu.
     */
    public void setup() {
        loadParams();
        textAlign(CENTER, CENTER);

        xScale = width / 500f;
        yScale = height / 500f;

        fishPic = loadImage("fish.png");
        serpentineFish = loadImage("serpentineFish.png");
        sensitivitySelectorUI = loadImage("sensitivitySelectorUI.jpg");

        banner = loadImage("banner.png");
        bubble = loadImage("bubble.png");
        cogIcon = loadImage("cogIcon.png");
        play = loadImage("play.png");
        bubbleE = loadImage("bubbleE.png");
        bubbleM = loadImage("bubbleM.png");
        bubbleH = loadImage("bubbleH.png");
        gasBubble = loadImage("gasBubble.png");
        circle = loadImage("circle.png");
        x = loadImage("no_cdo.png");
        trophy = loadImage("trophy.png");
        serpentineI = loadImage("serpentine.png");
        noSerpentineI = loadImage("noSerpentine.png");

        direct = loadImage("direct.png");
        halfUp = loadImage("halfUp.png");
        gradient = loadImage("gradient.png");

        bubbleEMenu = loadImage("bubbleEMenu.png");
        bubbleMMenu = loadImage("bubbleMMenu.png");
        bubbleHMenu = loadImage("bubbleHMenu.png");

        pauseI = loadImage("pause.png");

        textSize(20);

        // Leaves menu true and oneTime still true, so the first draw call allocates the arrays
        // through menuMove before any bubble is drawn.
        restart();
    }

    /**
     * Picks one of four screens each frame: menu, paused (nothing redrawn, the frozen pause frame
     * stays), running game, or stopped after game over.
     */
    public void draw() {
        if(menu) {
            reUnPause = true;
            background(90, 180, 232);

            // Called before the menu images so the demo fish, bubbles and particles appear behind
            // them; on the first menu frame it also creates the arrays drawBubbles reads.
            menuMove();

            image(banner, -0.1f * width, height * 0.0323f * menuUp, 1.2f * width, 0.4f * width);
            image(play, width * 0.35f, width * 0.8f * menuUp, 0.3f * width, 0.3f * width);

            fill(255);

            // moveSelector steps by 1% of width, so it can stop past wantPos; with width 1000,
            // going from 40 to 340.4 ends at 350, and 9.6 < 20 snaps it back to 340.4.
            if(resetToWant) {
                if(abs(dispPos - wantPos) < width * 0.02f) {
                    dispPos = wantPos;
                }
                resetToWant = false;
            }

            // Drawn before the three difficulty icons so the selector circle sits behind the
            // chosen one.
            image(circle, dispPos, width * 1.1587f * menuUp, 0.33f * width, 0.33f * width);

            image(bubbleE, 0.08f * width, width * 1.2f * menuUp, width * 0.25f, width * 0.25f);
            image(bubbleM, 0.38f * width, width * 1.2f * menuUp, width * 0.25f, width * 0.25f);
            image(bubbleH, 0.68f * width, width * 1.2f * menuUp, width * 0.25f, width * 0.25f);

            image(cogIcon, 0.0999f * width, width * 1.54f * menuUp, width * 0.2f, width * 0.2f);
            image(trophy, 0.7001f * width, width * 1.54f * menuUp, width * 0.2f, width * 0.2f);

            if(serpentine) { image(serpentineI, 0.4f * width, width * 1.54f * menuUp, width * 0.2f, width * 0.2f); }
            else { image(noSerpentineI, 0.4f * width, width * 1.54f * menuUp, width * 0.2f, width * 0.2f); }

            // High-score overlay: a rounded black panel with each difficulty's best score beside
            // its bubble icon and an x image whose click box is checked in mouseReleased.
            if (HS) {

                fill(0);
                rect(0.1F * width, height * 0.2f, 0.8F * width, 0.6F * height, 0.1F * width);
                image(x, 0.77F * width, 0.23F * height, 0.07F * width, 0.07F * width);

                fill(255);
                textSize(0.2F * width);
                text(HSE, 0.35F * width, 0.36F * height);
                text(HSM, 0.35F * width, 0.52F * height);
                text(HSH, 0.35F * width, 0.68F * height);

                image(bubbleEMenu, 0.6F * width, 0.295F * height, 0.22F * width, 0.22F * width);
                image(bubbleMMenu, 0.6F * width, 0.455F * height, 0.22F * width, 0.22F * width);
                image(bubbleHMenu, 0.6F * width, 0.615F * height, 0.22F * width, 0.22F * width);
            }

            // Settings overlay: the control-type icon for the current controlType, the sensitivity
            // selector image, and a close x image.
            if (settings) {
                fill(0);
                rect(0, height * 0.33f, width, height * 0.33f);

                fill(255);
                textSize(0.12F * width);
                text("Control", width * 0.23f, height * 0.43f);
                text("Sensitivity", width * 0.3f, height * 0.55f);

                image(x, 0.9f * width , height * 0.35f, 0.07f * width, 0.07f * width);

                image(sensitivitySelectorUI, 0.57f * width, height * 0.51f, 0.45f * width, 0.1f * height);

                if(controlType == 0) {
                    image(direct, 0.48f * width, height * 0.35f, width * 0.25f, width * 0.25f);
                }
                else if(controlType == 1) {
                    image(halfUp, 0.48f * width, height * 0.35f, width * 0.25f, width * 0.25f);
                }
                else if(controlType == 2) {
                    image(gradient, 0.48f * width, height * 0.35f, width * 0.25f, width * 0.25f);
                }


            }

            // Keeps the two sensitivities in step: direct mode copies directSensitivity into
            // sensitivity, while the other modes copy sensitivity down, clamping at 0 because
            // sensitivity may be as low as -10.
            if(controlType == 0) {
                sensitivity = directSensitivity;
            }
            if(controlType == 1) {
                directSensitivity = sensitivity;
                if(directSensitivity < 0) { directSensitivity = 0; }
            }
            if(controlType == 2) {
                directSensitivity = sensitivity;
                if(directSensitivity < 0) { directSensitivity = 0; }
            }

            // Drawn in black over the sensitivity selector image, showing the value the current
            // control type actually uses.
            if (settings) {
                fill(0);
                textSize(0.12F * width);
                if (controlType == 0) {
                    text(directSensitivity, width * 0.795f, height * 0.56f);
                } else {
                    text(sensitivity, width * 0.795f, height * 0.56f);
                }
            }

            // With sensitivity between -10 and 10, sensitivityFactor runs from 0.2 to 4.2 (2.2 at
            // 0); with directSensitivity between 0 and 10, directSensitivityFactor runs from 1.0
            // to 2.0.
            sensitivityFactor = ((float) sensitivity / 5) + 2.2f;
            directSensitivityFactor = ((float)directSensitivity / 10) + 1.0f;

            // Cleared on menu frames so a click at the pause button's spot in the menu does not
            // pause.
            mainOn = false;

        }

        else if(pause)
            mainOn = false;
        else if(!stop) {

            // Running game: input updates the fish's height, the scene is drawn, then gas, speeds,
            // regen and game over are checked.
            background(90, 180, 232);

            mainOn = true;

            // directControl is set by reunpause or reunpauseMenu when controlType is 0; those
            // functions start moveFishY only for the other two control types.
            if(directControl) { directControlOne(); }

            if(controlType == 1) {
                halfScreenControlTwo();
            }

            if(controlType == 2) {
                gradientThree();
            }

            ellipseMode(CENTER);

            drawBubbles();
            drawFish();
            dispParticles();

            // gasYes is never cleared here, so once the score reaches gasAppear the gas bubbles
            // stay active until restart.
            if(score >= gasAppear)
            {
                gasYes = true;
            }

            if(gasYes) {

                // Runs on the first frame gas is active in a game and refills health to 3.
                if(gasSetup == 0) {

                    xGas = random(width * 0.1f, (width - (width * 0.1f) ));
                    yGas = (height * 1.1f);
                    gasSetup = 1;
                    health = 3;

                }

                // The health display appears only after gas is active, as only gas bubbles take
                // health away.
                health();

            }

            textSize(width * 0.1f);

            fill(255);
            text("Score: " + score, width * 0.5f, width * 0.08f);

            image(pauseI, 0.01f * width, 0.89f * height, 0.175f * width, 0.175f * width);

            // Marks the middle line that control types 1 and 2 measure the mouse against.
            if(controlType == 1 || controlType == 2) {
                fill(0);
                rect(0, (height / 2), width, height * 0.005f);

            }

            // Speeds grow with score; on medium (1.45) with yScale 2 and score 50, bubbleSpeed =
            // (0.5 + 1.5) * 2 * 1.45 / 1.2 ≈ 4.83, and on easy with xScale 2 and score 0,
            // fishSpeed = 2 * 2 * 1.2 * 2 = 9.6.
            bubbleSpeed = (((float)score / 100) + 1.5f) * yScale * diffMultiplier / 1.2f;
            fishSpeed = (((float)score / 150) + 2.0f) * xScale * diffMultiplier * 2;

            // Cleared every running frame and set only after gameOver, which stops the loop so the
            // flag then stays true.
            gameOverButton = false;

            // healthRegen counts ticks while health is 2 or less; reaching healthRegenDiff
            // restarts the count and restores one point, capped at 3.
            if(regenCounter >= healthRegenDiff) {

                regenCounter = 0;
                if(health < 3) {

                    health += 1;

                }

            }

            if(score < 0) {
                score = 0;
            }

            // gameOver ends with noLoop, so no later frame clears gameOverButton and the Menu box
            // stays live.
            if(health <= 0 && !stop) {

                gameOver();
                gameOverButton = true;

            }

        }
        else {
            mainOn = false;
        }

    }

    /**
     * Gas bubbles stay hidden, and frozen by yBubbleThread, until gasYes is set; each bubble is
     * drawn as a 0.1 * width square centred on (xWiggle, yBubble).
     */
    public void drawBubbles()
    {
        for(int drawCurBubble = 0; drawCurBubble < NUM_BUBBLES; ++drawCurBubble)
        {
            synchronized(bubbleDataLock)
            {
                if(yesGas[drawCurBubble])
                {
                    if(gasYes)
                    {
                        fill(77, 144, 71);
                        image(gasBubble, xWiggle[drawCurBubble] - width * 0.05f, yBubble[drawCurBubble] - width * 0.05f, width * 0.1f,
                                width * 0.1f); // Drawn at width and height * 0.1
                    }
                }
                else
                {
                    image(bubble, xWiggle[drawCurBubble] - width * 0.05f, yBubble[drawCurBubble] - width * 0.05f, width * 0.1f,
                            width * 0.1f); // Drawn at width and height * 0.1
                }
            }
        }
    }

    /**
     * The mirrored image is used while serpentine mode is moving the fish left.
     */
    public void drawFish()
    {
        if(serpentineDirection == -1) {
            image(serpentineFish, xFish - (FISH_SIZE_MS / 2), yFish - (FISH_SIZE_MS / 2), FISH_SIZE_MS, FISH_SIZE_MS);
        }
        else {
            image(fishPic, xFish - (FISH_SIZE_MS / 2), yFish - (FISH_SIZE_MS / 2), FISH_SIZE_MS, FISH_SIZE_MS);
        }
    }

    /**
     * Health shows as three grey slots filled red from the right: 3 fills all, 2 leaves the left
     * slot grey, 1 leaves only the right slot red. The countdown of remaining regen ticks is drawn
     * in the slot that refills next, e.g. 47 - 10 = 37 on easy after ten ticks.
     */
    public void health() {

        fill(150);
        ellipse(width * 0.68f, height * 0.962f, width * 0.11f, width * 0.11f);
        ellipse(width * 0.81f, height * 0.962f, width * 0.11f, width * 0.11f);
        ellipse(width * 0.94f, height * 0.962f, width * 0.11f, width * 0.11f);

        fill(255, 0, 0);
        textSize(width * 0.08f);

        if(health >= 3) {
            ellipse(width * 0.68f, height * 0.962f, width * 0.11f, width * 0.11f);
        }

        if(health >= 2) {
            ellipse(width * 0.81f, height * 0.962f, width * 0.11f, width * 0.11f);
        }

        if(health >= 1) {
            ellipse(width * 0.94f, height * 0.962f, width * 0.11f, width * 0.11f);
        }

        if(health == 2) {
            text(healthRegenDiff - regenCounter, width * 0.68f, height * 0.962f);
        }

        if(health == 1) {
            text(healthRegenDiff - regenCounter, width * 0.81f, height * 0.962f);
        }

        fill(255, 255, 255);

    }

    /**
     * stop blocks further game frames and repause ends the worker loops; disp redraws the last
     * scene without its score header, because stop is set. The overlay and Menu box are then
     * drawn, the best score is saved, and noLoop freezes the frame until a click.
     */
    public void gameOver() {

        stop = true;
        repause();
        disp();

        fill(0);
        rect(0, height / 3, width, height / 3);

        textSize(width / 6);
        fill(255, 0, 0);
        text("Game Over", width / 2, height / 2.67f);

        rect(width / 5, height * 0.52f, width * 0.6f, height / 8);

        fill(255);
        textSize(width / 7);
        text("Menu", width / 2, height * 0.582f);

        text("Score: " + score, width / 2, height * 0.465f);

        highScores();

        noLoop();
        redraw();

    }

    /**
     * Resets the game state and returns to the menu. Clearing reUnPause tells worker loops to
     * exit, and the next menu frame sets it again. The arrays are left as they are; menuMove
     * rebuilds them when oneTime is set.
     */
    public void restart() {

        menu = true;
        gasYes = false;

        xFish = width / 2;
        yFish = height / 3;

        fishSpeed = 0;

        health = 3;
        bubbleSpeed = 0;

        gasSetup = 0;

        score = 0;

        stop = false;
        regenCounter = 0;

        xGas = -width;
        yGas = -height;

        pause = false;
        pauseKey = false;
        reUnPause = false;

        mainOn = false;

        gameOverButton = false;

        serpentineDirection = 1;

    }

    /**
     * Draws one still frame of the scene as a background for the pause and game-over overlays.
     */
    public void disp()
    {

        background(90, 180, 232);

        drawBubbles();
        drawFish();
        dispParticles();

        if(gasYes) { health(); }

        if(!stop) {

            textSize(width * 0.1f);
            fill(255);
            text("Score: " + score, width * 0.5f, width * 0.08f);

        }

    }

    /**
     * Every hit test runs on release with bounds given as fractions of width and height. The menu
     * buttons form one else-if chain gated on !settings && !HS, so an open overlay blocks the
     * buttons underneath; the other tests are independent ifs.
     */
    public void mouseReleased() {

        // Logs the click position, also as fractions of width and height, which is the form the
        // hit boxes below use.
        println("mouseX:", mouseX, ", mouseY:", mouseY, "    width *", (float)mouseX / width, ", height *", (float)mouseY / height);

        if(menu && settings) {
            // The control-type button cycles downward with wraparound: 2 → 1 → 0 → 2.
            if(mouseX > width * 0.4703f && mouseX < width * 0.7313f && mouseY > height * 0.3503f && mouseY < height * 0.4883f) {
                controlType -= 1;
                if(controlType > 2) {
                    controlType = 0;
                }
                if(controlType < 0) {
                    controlType = 2;
                }

                saveParams();
            }
        }

        // Active only when mainOn shows that the last frame was a running-game frame.
        if(mouseX > 0 && mouseX < width * 0.186f && mouseY > height * 0.8895f && mouseY < height * 0.9971f && mainOn)
        {

            pause = true;
            repause();

            disp();

            fill(0);

            rect(0, height / 3, width, height / 3);
            textSize(width / 6.5f);

            fill(255);
            text("Game Paused", width / 2, height / 2.67f);

            rect(width / 5, height * 0.43f, width * 0.6f, height / 10);
            rect(width / 5, height * 0.548f, width * 0.6f, height / 10);

            fill(0);
            textSize(width / 7);
            text("Resume", width / 2, height * 0.478f);
            text("Menu", width / 2, height * 0.594f);

            // Freezes the paused frame; repause above has already told the worker loops to stop.
            noLoop();

        }

        // Resume starts a fresh set of all worker threads through reunpause before the loop
        // restarts.
        if(mouseX > width / 5 && mouseX < width * 0.8f && mouseY > height * 0.43f && mouseY < height * 0.53f && pause) {

            reunpause();

            pauseKey = false;
            pause = false;
            loop();

        }

        // The lower bound scales with menuUp and the upper bound also by 1.08, matching where draw
        // places the difficulty icons.
        if(mouseX > width * 0.0801f && mouseX < width * 0.3307f && mouseY > height * 0.6997f * menuUp && mouseY < height * 0.8319f * menuUp * 1.08f && menu && !settings && !HS)
        {

            difficulty = 0; // Easy//

            setDiffLevel(0);

            saveParams();

            // Runs the selector animation on its own thread so draw keeps rendering while dispPos
            // moves.
            thread("moveSelector");

        }

        else if(mouseX > width * 0.3824f && mouseX < width * 0.6279f && mouseY > height * 0.6997f * menuUp && mouseY < height * 0.8319f * menuUp * 1.08f && menu && !settings && !HS)
        {

            difficulty = 1; // Medium//

            setDiffLevel(1);

            saveParams();

            thread("moveSelector");

        }

        else if(mouseX > width * 0.6795f && mouseX < width * 0.9250f && mouseY > height * 0.6997f * menuUp && mouseY < height * 0.8319f * menuUp * 1.08f && menu && !settings && !HS)
        {

            difficulty = 2; // Hard//

            setDiffLevel(2);

            saveParams();

            thread("moveSelector");

        }

        else if(mouseX > width * 0.3617f && mouseX < width * 0.6511f && mouseY > height * 0.4520f * menuUp && mouseY < height * 0.6148f * menuUp * 1.18f && menu && !settings && !HS)
        {

            // initialiseArray marks gas slots in the arrays menuMove created, restart resets score
            // and health, and setDiffLevel reapplies the chosen difficulty before menu is cleared.
            // reunpauseMenu starts only the fish-movement and regen threads, not the bubble,
            // wiggle or particle threads. oneTime is set so the next visit to the menu rebuilds
            // the scene.
            initialiseArray();
            restart();
            setDiffLevel(difficulty);
            menu = false;
            reunpauseMenu();
            oneTime = true;
            // Starts the fish at mid-height instead of the third-height that restart uses.
            yFish = height / 2;

        }

        else if(mouseX > width * 0.09819f && mouseX < width * 0.3023f && mouseY > height * 0.8081f && mouseY < height && menu && !settings && !HS)
        {

            settings = true;

        }

        else if(mouseX > width * 0.8759f && mouseX < width * 0.9974f && mouseY > height * 0.3284f && mouseY < height * 0.3939f && menu && settings)
        {

            settings = false;

        }

        else if(mouseX > width * 0.3953f && mouseX < width * 0.5995f && mouseY > height * 0.8067f && mouseY < height && menu && !settings && !HS)
        {

            // Flips serpentine mode and saves it at once.
            if(!serpentine) {
                serpentine = true;
            }
            else { serpentine = false; }
            saveParams();

        }

        else if(mouseX > width * 0.6977f && mouseX < width * 0.8992f && mouseY > height * 0.8067f && mouseY < height && menu && !settings && !HS)
        {

            HS = true;

        }

        else if(mouseX > width * 0.7571f && mouseX < width * 0.8992f && mouseY > height * 0.1991f && mouseY < height * 0.2789f && menu && HS)
        {

            HS = false;

        }

        // Menu from the pause screen: the current score counts toward the high score before the
        // reset. deInitialiseArray drops three arrays that menuMove recreates on the next menu
        // frame, and loop resumes frames, which show the menu.
        if(mouseX > width / 5 && mouseX < width * 0.8f && mouseY > height * 0.548f && mouseY < height * 0.648f && pause) {

            highScores();

            restart();
            deInitialiseArray();
            loop();

        }

        // Menu from the game-over screen; gameOver already recorded the high score.
        if(mouseX > width / 5 && mouseX < width * 0.8f && mouseY > height * 0.52f && mouseY < height * 0.645f && gameOverButton) {

            restart();
            deInitialiseArray();
            loop();

        }

        // Minus button: in direct mode it changes directSensitivity and mirrors it into
        // sensitivity, otherwise it changes sensitivity alone.
        if(mouseX > width * 0.5788f && mouseX < width * 0.7080f && mouseY > height * 0.5261f && mouseY < height * 0.6264f && menu && settings) {

            if(controlType == 0) {

                directSensitivity -= 1;
                sensitivity = directSensitivity;

            }

            else {
                sensitivity -= 1;
            }

            saveParams();

        }

        // Plus button, with the same split as the minus button; the clamps and save below apply to
        // it as well.
        if(mouseX > width * 0.8475f && mouseX < width * 0.9716f && mouseY > height * 0.5276f && mouseY < height * 0.6294f && menu && settings) {

            if(controlType == 0) {

                directSensitivity += 1;
                sensitivity = directSensitivity;

            }

            else {
                sensitivity += 1;
            }

        }

        // Clamps directSensitivity to 0 to 10 and sensitivity to -10 to 10, whichever button
        // changed them.
        if(directSensitivity > 10) { directSensitivity = 10; }
        if(directSensitivity < 0) { directSensitivity = 0; }
        if(sensitivity > 10) { sensitivity = 10; }
        if(sensitivity < -10) { sensitivity = -10; }

        // Saves on every release, so changes made by any of the buttons above persist.
        saveParams();

    }

    /**
     * Sets the settings for one difficulty, including the selector's target x. Any other diffLv
     * value leaves all fields unchanged. Every level uses 9 bubbles; harder levels add gas
     * bubbles, a higher speed multiplier and earlier gas (at score 0 on hard).
     */
    public void setDiffLevel(int diffLv) {

        if(diffLv == 0) {
            difficulty = 0;
            NUM_BUBBLES = 9;
            NUM_GAS = 1;
            diffMultiplier = 1.2f;
            gasAppear = 40;
            wantPos = width * 0.04f;
            healthRegenDiff = 47;
        }
        else if(diffLv == 1) {
            difficulty = 1;
            NUM_BUBBLES = 9;
            NUM_GAS = 2;
            diffMultiplier = 1.45f;
            gasAppear = 25;
            wantPos = width * 0.3404f;
            healthRegenDiff = 35;
        }
        else if(diffLv == 2) {
            difficulty = 2;
            NUM_BUBBLES = 9;
            NUM_GAS = 3;
            diffMultiplier = 1.7f;
            gasAppear = 0;
            wantPos = width * 0.64f;
            healthRegenDiff = 35;
        }

    }

    /**
     * Each pass raises every bubble, checks it against the fish, and respawns any bubble that was
     * touched or went above the top, adjusting score or health.
     */
    public void yBubbleThread()
    {
        int yBubbleDelayMS = Y_BUBBLE_DELAY_MS;

        while(reUnPause)
        {
            // Skipped when the last pass took the whole period or longer; a 30 ms pass with a 25
            // ms period gives -5, so the next pass starts without waiting.
            if (yBubbleDelayMS > 0)
                delay(yBubbleDelayMS);
            int timeAtTop = millis();
            for(int curBubble = 0; curBubble < NUM_BUBBLES; ++curBubble)
            {
                synchronized(bubbleDataLock)
                {
                    if(yesGas[curBubble])
                    {
                        if(gasYes)
                        {
                            // Gas bubbles rise 1.25 times as fast; with bubbleSpeed 4 and a
                            // multiplier of 1, a normal bubble moves 10.08 pixels per pass and a
                            // gas bubble 12.6.
                            yBubble[curBubble] -= bubbleSpeed * 1.25f * bubbleSpeedMultiplier[curBubble] * 2.52f;
                        }
                    }
                    else
                    {
                        yBubble[curBubble] -= bubbleSpeed * bubbleSpeedMultiplier[curBubble] * 2.52f;
                    }

                    // The catch radius is 0.09 * width, 90 pixels on a 1000-pixel screen; it is
                    // squared so fishIsCloseToBubble needs no square root.
                    float closeDistance = (0.05F * width) * 1.8f;

                    // Tests against xWiggle, the drawn position, not the swing centre xBubble.
                    if(fishIsCloseToBubble(xFish, yFish, xWiggle[curBubble], yBubble[curBubble], closeDistance * closeDistance))
                    {

                        yBubble[curBubble] = height * 1.1f;
                        // Respawns below the bottom edge, with a centre chosen so the widest
                        // possible swing stays between 10% and 90% of the width.
                        xBubble[curBubble] = random((width * 0.1f) + RANDOM_WIGGLE_MAX_MS,
                                (width - (width * 0.1f) - RANDOM_WIGGLE_MAX_MS) );
                        posXWiggle[curBubble] = random(RANDOM_WIGGLE_MIN_MS, RANDOM_WIGGLE_MAX_MS);
                        wiggleSpeed[curBubble] = random(RANDOM_WIGGLE_SPEED_MIN_MS, RANDOM_WIGGLE_SPEED_MAX_MS);
                        wiggleDirection[curBubble] = (random(0.0f, 1.0f) < 0.5f ? -1 : 1);
                        bubbleSpeedMultiplier[curBubble] = random(0.75F, 1.25F);

                        if(yesGas[curBubble])
                        {
                            health -= 1;
                        }
                        else
                        {
                            ++score;
                        }

                    }

                    // A gas bubble that leaves the top respawns without changing the score, but
                    // only once gas is active; before that gas bubbles stay where they are.
                    if(yesGas[curBubble])
                    {

                        if(gasYes) {

                            if(yBubble[curBubble] < 0) {

                                yBubble[curBubble] = height * 1.1f;
                                xBubble[curBubble] = random(width * 0.1f + RANDOM_WIGGLE_MAX_MS,
                                        (width - width * 0.1f - RANDOM_WIGGLE_MAX_MS));
                                posXWiggle[curBubble] = random(RANDOM_WIGGLE_MIN_MS, RANDOM_WIGGLE_MAX_MS);
                                wiggleSpeed[curBubble] = random(RANDOM_WIGGLE_SPEED_MIN_MS, RANDOM_WIGGLE_SPEED_MAX_MS);
                                wiggleDirection[curBubble] = (random(0.0f, 1.0f) < 0.5f ? -1 : 1);
                                bubbleSpeedMultiplier[curBubble] = random(0.75F, 1.25F);

                            }

                        }

                    }
                    else
                    {
                        if(yBubble[curBubble] < 0) {

                            yBubble[curBubble] = height * 1.1f;
                            xBubble[curBubble] = random(width * 0.1f + RANDOM_WIGGLE_MAX_MS,
                                    (width - width * 0.1f - RANDOM_WIGGLE_MAX_MS));
                            posXWiggle[curBubble] = random(RANDOM_WIGGLE_MIN_MS, RANDOM_WIGGLE_MAX_MS);
                            wiggleSpeed[curBubble] = random(RANDOM_WIGGLE_SPEED_MIN_MS, RANDOM_WIGGLE_SPEED_MAX_MS);
                            wiggleDirection[curBubble] = (random(0.0f, 1.0f) < 0.5f ? -1 : 1);
                            bubbleSpeedMultiplier[curBubble] = random(0.75F, 1.25F);

                            // A missed normal bubble costs a point, but never takes the score
                            // below 0.
                            if(score > 0) { --score; }

                        }
                    }

                }
            }

            // Shorten the next delay by the time spent in this pass.
            yBubbleDelayMS = Y_BUBBLE_DELAY_MS + timeAtTop - millis();

        }

    }

    /**
     * Serpentine mode moves the fish back and forth, turning once it passes either edge; otherwise
     * the fish moves right and wraps to x = 0 after passing the right edge.
     */
    public void updateXFishThread()
    {
        while(reUnPause)
        {

            delay(X_FISH_DELAY_MS);
            if(serpentine) {
                xFish += (fishSpeed * serpentineDirection);

                if(xFish > width) {
                    serpentineDirection = -1;
                }
                if(xFish < 0) {
                    serpentineDirection = 1;
                }

            }
            else {
                xFish += fishSpeed;
                if(xFish > width) { xFish = 0; }
            }

        }
    }

    /**
     * Started only for control types 1 and 2; each pass moves the fish by moveAmount scaled by
     * sensitivityFactor and keeps it between 0 and height.
     */
    public void moveFishY()
    {
        while(reUnPause)
        {
            delay(Y_FISH_DELAY_MS);
            yFish += moveAmount * sensitivityFactor;

            if(yFish < 0)
                yFish = 0;

            if(yFish > height)
                yFish = height;

        }
    }

    /**
     * Swings each bubble sideways and reverses its direction at either bound, clamping it onto
     * that bound first so an overshoot does not carry it outside the range.
     */
    public void xBubbleWiggle()
    {
        while(reUnPause)
        {
            delay(WIGGLE_DELAY_MS);
            for(int k = 0; k < NUM_BUBBLES; ++k)
            {
                synchronized(bubbleDataLock)
                {
                    xWiggle[k] += (WIGGLE_AMOUNT_MS * wiggleSpeed[k] * wiggleDirection[k]);

                    if(xWiggle[k] <= xBubble[k] - posXWiggle[k])
                    {
                        xWiggle[k] = xBubble[k] - posXWiggle[k];
                        wiggleDirection[k] = -wiggleDirection[k];
                    }
                    if(xWiggle[k] >= xBubble[k] + posXWiggle[k])
                    {
                        xWiggle[k] = xBubble[k] + posXWiggle[k];
                        wiggleDirection[k] = -wiggleDirection[k];
                    }
                }
            }
        }
    }

    /**
     * With directSensitivity 10, the factor is 2 and the offset height / 4, so yFish = (mouseY -
     * height / 4) * 2: the middle half of the screen covers the full height. At factor 1 the
     * offset is 0 and the fish follows mouseY exactly.
     */
    public void directControlOne() {

        float sensitivityOffset = (((directSensitivityFactor - 1) / 4) * height);
        yFish = (mouseY - sensitivityOffset) * directSensitivityFactor ;
        if(yFish < 0) {
            yFish = 0;
        }
        if(yFish > height) {
            yFish = height;
        }

    }

    /**
     * The step is 0.35% of the height per moveFishY pass; a mouse exactly on the middle line
     * leaves the previous moveAmount in place.
     */
    public void halfScreenControlTwo() {

        if(mouseY > height / 2) {
            moveAmount = height * 0.0035f;
        }

        if(mouseY < height / 2) {
            moveAmount = height * -0.0035f;
        }

    }

    /**
     * Negative above the middle line and positive below it, so the fish moves faster the further
     * the mouse is from the middle.
     */
    public void gradientThree() {

        moveAmount = (mouseY - (height / 2)) * MOVE_AMOUNT_FACTOR_THREE;

    }

    /**
     * Each slot respawns at the fish once it has shrunk to zero and its start time has passed,
     * then waits a random 50 to 200 ms before it may respawn again. Otherwise the slot shrinks and
     * floats up, and in the menu it also drifts left. A waiting slot keeps shrinking below zero,
     * which dispParticles skips.
     */
    public void fishParticles() {
        while(reUnPause)
        {
            delay(PARTICLES_DELAY_MS);
            for(int k = 0; k < NUM_PARTICLES; ++k) {

                if(particleSize[k] <= 0 && millis() > particleStartTime[k]) {

                    particleX[k] = xFish;
                    particleY[k] = yFish;
                    particleSize[k] = random(RANDOM_PARTICLE_SIZE_MIN_MS, RANDOM_PARTICLE_SIZE_MAX_MS);
                    particleStartTime[k] = millis() + random(PARTICLE_TIME_SPACING_MIN_MS, PARTICLE_TIME_SPACING_MAX_MS);

                }
                else {

                    particleSize[k] -= SIZE_SUB_MS;
                    particleY[k] -= FLOAT_UP_MS;
                    if(menu) { particleX[k] -= FLOAT_UP_MS; }
                }

            }
        }
    }

    /**
     * Only slots with a positive size are drawn, as circles of that diameter.
     */
    public void dispParticles() {

        for(int k = 0; k < NUM_PARTICLES; ++k) {

            fill(15, 166, 240);
            if(particleSize[k] > 0) { ellipse(particleX[k], particleY[k], particleSize[k], particleSize[k]); }
        }
    }

    /**
     * The empty synchronized block waits until no thread holds bubbleDataLock before the new
     * workers start. All six loops are started, except moveFishY in direct mode, where draw moves
     * the fish itself.
     */
    public void reunpause()
    {
        reUnPause = true;
        synchronized(bubbleDataLock) {}

        thread("updateXFishThread");
        if(controlType == 0) {
            directControl = true;
        }
        else {
            directControl = false;
            thread("moveFishY");
        }
        thread("yBubbleThread");
        thread("xBubbleWiggle");
        thread("fishParticles");
        thread("healthRegen");
    }

    /**
     * Like reunpause, but the bubble, wiggle and particle threads are left out.
     */
    public void reunpauseMenu()
    {
        reUnPause = true;
        synchronized(bubbleDataLock) {}

        thread("updateXFishThread");
        if(controlType == 0) {
            directControl = true;
        }
        else {
            directControl = false;
            thread("moveFishY");
        }
        thread("healthRegen");
    }

    /**
     * Each worker loop checks this flag after its current sleep and pass, so the loops stop
     * shortly after this call.
     */
    public void repause()
    {
        reUnPause = false;
    }

    /**
     * Needs yesGas to have been allocated by menuMove; on hard NUM_GAS is 3, so slots 0, 1 and 2
     * become gas bubbles.
     */
    public void initialiseArray()
    {
        for(int k = 0; k < NUM_GAS; ++k)
        {
            synchronized(bubbleDataLock)
            {
                yesGas[k] = true;
            }
        }
    }

    /**
     * Only these three arrays are dropped; menuMove allocates all the arrays again the next time
     * oneTime is set.
     */
    public void deInitialiseArray()
    {
        xBubble = null;
        yBubble = null;
        yesGas = null;
    }

    /**
     * On the first menu frame after oneTime is set, it builds a demo scene with slower speeds and
     * starts its worker threads; every menu frame then draws the fish, bubbles and particles.
     */
    public void menuMove()
    {
        if(oneTime)
        {
            // The menu uses a fixed easy multiplier and gentler formulas, dividing the bubble
            // speed by 2 instead of 1.2 and multiplying the fish speed by 1.5 instead of 2.
            diffMultiplier = 1.2f;

            bubbleSpeed = (((float)score / 100) + 1.5f) * yScale * diffMultiplier / 2;
            fishSpeed = (((float)score / 150) + 2.0f) * xScale * diffMultiplier * 1.5f;

            reUnPause = true;
            xFish = width / 2;
            yFish = height / 3;

            xBubble = new float[NUM_BUBBLES];
            yBubble = new float[NUM_BUBBLES];
            yesGas = new boolean[NUM_BUBBLES];
            bubbleSpeedMultiplier = new float[NUM_BUBBLES];
            posXWiggle = new float[NUM_BUBBLES];
            xWiggle = new float[NUM_BUBBLES];
            wiggleDirection = new int[NUM_BUBBLES];
            wiggleSpeed = new float[NUM_BUBBLES];

            particleX = new float[NUM_PARTICLES];
            particleY = new float[NUM_PARTICLES];
            particleSize = new float[NUM_PARTICLES];
            particleStartTime = new float[NUM_PARTICLES];

            for(int k = 0; k < NUM_BUBBLES; ++k)
            {
                synchronized(bubbleDataLock)
                {
                    // Each bubble starts just below the bottom edge, so the demo bubbles rise into
                    // view.
                    yBubble[k] = height * 1.1f;
                    xBubble[k] = random((width * 0.1f) + RANDOM_WIGGLE_MAX_MS,
                            (width - (width * 0.1f) - RANDOM_WIGGLE_MAX_MS) );
                    posXWiggle[k] = random(RANDOM_WIGGLE_MIN_MS, RANDOM_WIGGLE_MAX_MS);
                    wiggleSpeed[k] = random(RANDOM_WIGGLE_SPEED_MIN_MS, RANDOM_WIGGLE_SPEED_MAX_MS);
                    wiggleDirection[k] = (random(0.0f, 1.0f) < 0.5f ? -1 : 1);
                    bubbleSpeedMultiplier[k] = random(0.75F, 1.25F);
                }
            }
            for(int k = 0; k < NUM_PARTICLES; ++k)
            {
                particleSize[k] = random(RANDOM_PARTICLE_SIZE_MIN_MS, RANDOM_PARTICLE_SIZE_MAX_MS);
                // Early start times let the particles begin within about 200 ms of the threads
                // starting.
                particleStartTime[k] = random(PARTICLE_TIME_SPACING_MIN_MS, PARTICLE_TIME_SPACING_MAX_MS);
            }
            thread("yBubbleThread");
            thread("xBubbleWiggle");
            thread("fishParticles");

            oneTime = false;

        }

        drawFish();
        drawBubbles();
        dispParticles();


    }

    /**
     * Compares squared distances with a strict less-than: deltas of 30 and 40 give 2500, which is
     * under 8100 (a 90-pixel radius), so the result is true.
     */
    public boolean fishIsCloseToBubble(float xF, float yF, float xB, float yB, float radsqrd)
    {
        float xDelta = xF - xB;
        float yDelta = yF - yB;
        return ((xDelta * xDelta) + (yDelta * yDelta)) < radsqrd;
    }

    /**
     * Counts a tick every REGEN_DELAY ms while health is 2 or less; draw turns the count into
     * health points.
     */
    public void healthRegen() {

        while(reUnPause) {
            delay(REGEN_DELAY);
            if(health <= 2) {
                ++regenCounter;
            }
        }

    }

    /**
     * The whole animation runs while holding moveCheckLock, so a second click's thread waits and
     * then moves from where the first stopped toward the latest wantPos. With width 1000, going
     * from easy (40) to hard (640) takes 60 steps of 17 ms, about one second.
     */
    public void moveSelector() {

        synchronized(moveCheckLock) {

            if (!moveCheck) {

                moveCheck = true;

                if (dispPos > wantPos) {

                    while (dispPos > wantPos) {

                        delay(17);
                        dispPos -= width * 0.01f;

                    }

                }

                else if (dispPos < wantPos) {

                    while (dispPos < wantPos) {

                        delay(17);
                        dispPos += width * 0.01f;

                    }

                }

                moveCheck = false;
                resetToWant = true;

            }

        }

    }

    /**
     * The file holds one value per line: serpentine, sensitivity, controlType, difficulty, then
     * the easy, medium and hard best scores. If the file is missing, it is created with the
     * defaults. directSensitivity is restored from sensitivity and clamped at 0. dispPos is placed
     * on wantPos, so the selector starts in place without animation.
     */
    public void loadParams() {

        String[] paramStrings = loadStrings(PARAMS_FILE_PATH);
        if(paramStrings == null)
        {
            paramStrings = new String[] {
                    str(defSerpentine),
                    str(defSensitivity),
                    str(defControlType),
                    str(defDifficulty),
                    str(defHSE),
                    str(defHSM),
                    str(defHSH)
            };
            saveStrings(PARAMS_FILE_PATH, paramStrings);
            serpentine = defSerpentine;
            sensitivity = defSensitivity;
            controlType = defControlType;
            difficulty = defDifficulty;
            HSE = defHSE;
            HSM = defHSM;
            HSH = defHSH;
        }
        else
        {
            serpentine = parseBoolean(paramStrings[0]);
            sensitivity = parseInt(paramStrings[1]);
            controlType = parseInt(paramStrings[2]);
            difficulty = parseInt(paramStrings[3]);
            HSE = parseInt(paramStrings[4]);
            HSM = parseInt(paramStrings[5]);
            HSH = parseInt(paramStrings[6]);
            directSensitivity = sensitivity;
            if(directSensitivity <= 0) { directSensitivity = 0; }
        }
        setDiffLevel(difficulty);
        dispPos = wantPos;

    }

    /**
     * Writes the same seven lines in the same order loadParams reads them; directSensitivity is
     * not stored, because loadParams derives it from sensitivity.
     */
    public void saveParams()
    {
        String[] paramStrings = new String[] {
                str(serpentine),
                str(sensitivity),
                str(controlType),
                str(difficulty),
                str(HSE),
                str(HSM),
                str(HSH)
        };
        saveStrings(PARAMS_FILE_PATH, paramStrings);
    }

    /**
     * Only a higher score replaces the best for the current difficulty, but the settings file is
     * written either way.
     */
    public void highScores() {

        if(difficulty == 0) {

            if(score > HSE) {

                HSE = score;

            }

        }

        else if(difficulty == 1) {

            if(score > HSM) {

                HSM = score;

            }

        }

        else if(difficulty == 2) {

            if(score > HSH) {

                HSH = score;

            }

        }

        saveParams();

    }

    /**
     * The window takes the full display size; Processing expects size() to be called here when the
     * sketch runs outside its editor.
     */
    @Override
    public void settings() {
        size(displayWidth, displayHeight);
    }

    /**
     * Passes the class name first so PApplet.main can create this sketch; any command-line
     * arguments are appended after it.
     */
    static public void main(String[] passedArgs) {
        String[] appletArgs = new String[] { "seltatec.studios.pop.bubble.Pop_Bubble" };
        if (passedArgs != null) { PApplet.main(concat(appletArgs, passedArgs)); }
        else { PApplet.main(appletArgs); }
    }
}
