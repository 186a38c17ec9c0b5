/*
 * Plays GameActivity's guessing game through its views. The secret, from 1 to 100, is read off the
 * hidden reveal text. Each guess is typed into the field and sent with btn1. The tests check the
 * hint text, the " N " count of guesses left and the button visibility, with every expectation
 * written in terms of the secret.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity game;
    private int secret;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        secret = secretOf(game);
    }

    /** The reveal text, "You won! The number is N", is written when the game starts. */
    private static int secretOf(GameActivity game) {
        String reveal = text(game, R.id.textView1);
        // The number is whatever follows the last space: in "You won! The number is 42",
        // lastIndexOf(' ') + 1 points at "42".
        return Integer.parseInt(reveal.substring(reveal.lastIndexOf(' ') + 1));
    }

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void guess(String number) {
        ((EditText) game.findViewById(R.id.editText)).setText(number);
        game.findViewById(R.id.btn1).performClick();
    }

    private void guess(int number) {
        guess(String.valueOf(number));
    }

    /** A wrong guess: below the secret number where there is room, else above. */
    private int wrong() {
        // A secret of 1 has no smaller number in range, so its wrong guess is 2; any other secret
        // N gets N - 1.
        return secret > 1 ? secret - 1 : secret + 1;
    }

    private void assertRoundOver() {
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn2).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.btn1).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.editText).getVisibility());
    }

    @Test
    public void guessesSayHigherOrLowerThenTheRightOneScores() {
        assertTrue(secret >= 1 && secret <= 100);
        int left = 7;
        // Each bounds check skips a wrong guess that would fall outside 1 to 100, so a secret of 1
        // or 100 makes only one wrong guess here.
        if (secret > 1) {
            guess(secret - 1);
            assertEquals("No, it is greater than " + (secret - 1), text(game, R.id.textView2));
            assertEquals(" " + --left + " ", text(game, R.id.textView4));
        }
        if (secret < 100) {
            guess(secret + 1);
            assertEquals("No, it is less than " + (secret + 1), text(game, R.id.textView2));
            assertEquals(" " + --left + " ", text(game, R.id.textView4));
        }
        assertEquals(View.INVISIBLE, game.findViewById(R.id.textView1).getVisibility());

        guess(secret);
        left--;
        assertEquals(View.VISIBLE, game.findViewById(R.id.textView1).getVisibility());
        // The score is ten points for each guess left before the winning one. For secret 50 the
        // two misses take the count from 7 to 5, the win brings left to 4, and (4 + 1) * 10 gives
        // 50.
        assertEquals("You scored " + (left + 1) * 10 + " points", text(game, R.id.textView2));
        assertEquals(" " + left + " ", text(game, R.id.textView4));
        assertRoundOver();
    }

    @Test
    public void firstGuessWinScoresSeventy() {
        // With no miss, the win takes the count from 7 to 6, and (6 + 1) * 10 gives 70.
        guess(secret);
        assertEquals("You scored 70 points", text(game, R.id.textView2));
    }

    @Test
    public void outOfRangeGuessesUseNoGuess() {
        // Zero gets the range message, while negative and over-100 input get the other message;
        // none of the three lowers the count from 7.
        guess(0);
        assertEquals("The number must be between 1 and 100", text(game, R.id.textView2));
        guess(-5);
        assertEquals("إدخل رقم صحيح", text(game, R.id.textView2));
        guess(101);
        assertEquals("إدخل رقم صحيح", text(game, R.id.textView2));
        assertEquals(" 7 ", text(game, R.id.textView4));
    }

    @Test
    public void emptyFieldAfterAWrongGuessUsesNoGuess() {
        guess(wrong());
        // An empty field after one miss shows the range message, keeps the count at 6 and leaves
        // the field empty.
        guess("");
        assertEquals(" 6 ", text(game, R.id.textView4));
        assertEquals("The number must be between 1 and 100", text(game, R.id.textView2));
        assertEquals("", text(game, R.id.editText));
    }

    @Test
    public void seventhWrongGuessLoses() {
        for (int i = 0; i < 6; i++) {
            guess(wrong());
        }
        // Six misses leave one guess, so the replay button stays hidden until the round ends.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.btn2).getVisibility());
        guess(wrong());
        assertEquals("You lost, the number is " + secret, text(game, R.id.textView2));
        assertEquals(" 0 ", text(game, R.id.textView4));
        assertRoundOver();
    }

    @Test
    public void replayShowsTheReadyAdThenRestartsAtOnce() {
        guess(secret);

        // The stand-in's interstitial loaded with the game: it is shown, and its dismissal restarts.
        game.findViewById(R.id.btn2).performClick();
        assertTrue(game.isFinishing());
        Intent restart = shadowOf(game).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), restart.getComponent().getClassName());

        // The shown ad was cleared: the next replay restarts without one.
        game.findViewById(R.id.btn2).performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Each tap started exactly one activity: the queue is empty after the second restart.
        assertNull(shadowOf(game).getNextStartedActivity());

        // Rebuilds the game from the restart intent to check that a new round starts with seven
        // guesses, btn2 hidden and btn1 shown.
        GameActivity again = Robolectric.buildActivity(GameActivity.class, restart).setup().get();
        assertEquals(" 7 ", text(again, R.id.textView4));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btn2).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn1).getVisibility());
    }
}
