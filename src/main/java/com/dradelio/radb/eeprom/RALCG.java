package com.dradelio.radb.eeprom;

public class RALCG {
  private static int modulus = (int) Math.pow(2, 24);
  private static int multiplier = 1140671485;
  private static int increment = 12820163;
  private static int seed = 65536 * 5;

  /**
   * The seed is static and shared, so every caller advances the same sequence.
   */
  public static float Rnd() {
    return Rnd(1);
  }

  public static float Rnd(float number) {
    int num1;
    long num3;

    num1 = seed;
    // A zero argument returns the current value without advancing.
    if (number != 0) {
      if (number < 0) {
        // a negative argument reseeds the generator from its bit pattern
        num3 = Float.floatToRawIntBits(number) & 0xFFFFFFFFL;
        num1 = (int) ((num3 + (num3 >> 24)) & 0xFFffff);
      }
      // State stays within 24 bits, so the result lies in [0, 1).
      num1 = (int) (((long) num1 * multiplier + increment) & 0xFFffff);
    }
    seed = num1;
    return (float) num1 / modulus;
  }


}
