/*
 * A 24-bit linear congruential generator whose state lives in one static field, so every caller
 * advances the same sequence.
 */
package com.dradelio.radb.eeprom;

public class RALCG {
  private static int modulus = (int) Math.pow(2, 24);
  private static int multiplier = 1140671485;
  private static int increment = 12820163;
  private static int seed = 65536 * 5;

  public static float Rnd() {
    return Rnd(1);
  }

  public static float Rnd(float number) {
    int state;
    long bits;

    state = seed;
    if (number != 0) {
      if (number < 0) {
        // a negative argument reseeds the generator from its bit pattern
        bits = Float.floatToRawIntBits(number) & 0xFFFFFFFFL;
        state = (int) ((bits + (bits >> 24)) & 0xFFffff);
      }
      // Each step computes state times multiplier plus increment modulo 2^24 and divides by 2^24
      // to land in [0, 1); an argument of 0 returns the current state without advancing it.
      state = (int) (((long) state * multiplier + increment) & 0xFFffff);
    }
    seed = state;
    return (float) state / modulus;
  }


}
