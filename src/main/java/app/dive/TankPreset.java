/*
 * A named standard tank size; Tank finds presets by matching this id against its standardsIndex.
 */
package app.dive;

public final class TankPreset {
  public final double volume;

  public final double workingPressure;

  public final int id;

  public String name = "";

  public TankPreset(String name, double volume, double workingPressure, int id) {
    this.name = name;
    this.volume = volume;
    this.workingPressure = workingPressure;
    this.id = id;
  }
}
