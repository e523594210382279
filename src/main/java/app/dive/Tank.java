/*
 * Models one gas cylinder in a plan: its mix, fill pressure, size and CCR roles, plus depth limits
 * from updateEnvironment and used gas set from outside. Size is held either as a preset id in
 * standardsIndex, looked up in presets, or as a water volume and a surface-gas capacity.
 * setServicePressure and setCapacity keep those two in step by scaling with the service pressure
 * in atmospheres. Constructors and fromJson set the service pressure before the capacity, because
 * setCapacity divides by getServicePressure(). The label methods render the size as a preset name,
 * litres or cubic feet, and toJson and fromJson share one key set.
 */
package app.dive;

import androidx.fragment.app.a0_2;

import app.connection.PressureUnits;

import app.fonts.AppState;

import com.google.android.gms.internal.measurement.l3_2;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import app.checks.KotlinChecks;

import java.util.Locale;

public final class Tank {
  /**
   * Lookups go by id, not array position. Ids 0 to 27 each appear once but out of order (e.g. "CD
   * 6.8 L" sits at position 4 with id 16), so a saved standardsIndex keeps its meaning if entries
   * move. Twin sets carry the combined volume, e.g. "2 x 12 L" is 24.0.
   */
  public static final TankPreset[] presets = new TankPreset[] { new TankPreset("ALU 3 L", 3.0D, l3_2.L(206.84271879534919D, 1), 0), new TankPreset("ALU 7 L", 7.0D, l3_2.L(206.84271879534919D, 1), 1), new TankPreset("ALU 40", 5.7D, l3_2.L(206.84271879534919D, 1), 2), new TankPreset("ALU 80", 11.1D, l3_2.L(206.84271879534919D, 1), 3), new TankPreset("CD 6.8 L", 6.8D, l3_2.L(299.92194225325636D, 1), 16), new TankPreset("8 L", 8.0D, l3_2.L(206.84271879534919D, 1), 4), new TankPreset("10 L", 10.0D, l3_2.L(206.84271879534919D, 1), 5), new TankPreset("12 L", 12.0D, l3_2.L(237.3175460311973D, 1), 6), new TankPreset("15 L", 15.0D, l3_2.L(237.3175460311973D, 1), 7), new TankPreset("18 L", 18.0D, l3_2.L(237.3175460311973D, 1), 8), new TankPreset("2 x 7 L", 14.0D, l3_2.L(206.84271879534919D, 1), 9), new TankPreset("2 x 8 L", 16.0D, l3_2.L(206.84271879534919D, 1), 10), new TankPreset("2 x 8.5 L", 17.0D, l3_2.L(206.84271879534919D, 1), 15), new TankPreset("2 x 9 L", 18.0D, l3_2.L(237.3175460311973D, 1), 17), new TankPreset("2 x 10 L", 20.0D, l3_2.L(237.3175460311973D, 1), 11), new TankPreset("2 x ALU 80", 22.2D, l3_2.L(206.84271879534919D, 1), 18), new TankPreset("2 x 12 L", 24.0D, l3_2.L(237.3175460311973D, 1), 12), new TankPreset("2 x 15 L", 30.0D, l3_2.L(237.3175460311973D, 1), 13), new TankPreset("2 x 18 L", 36.0D, l3_2.L(237.3175460311973D, 1), 14), new TankPreset("LP85", 13.0D, l3_2.L(182.0215925399073D, 1), 19), new TankPreset("HP80", 10.2D, l3_2.L(237.3175460311973D, 1), 20), new TankPreset("HP100", 12.9D, l3_2.L(237.3175460311973D, 1), 21), new TankPreset("HP117", 15.0D, l3_2.L(237.3175460311973D, 1), 22), new TankPreset("HP120", 15.3D, l3_2.L(237.3175460311973D, 1), 23), new TankPreset("HP133", 17.0D, l3_2.L(237.3175460311973D, 1), 24), new TankPreset("2 x LP85", 26.0D, l3_2.L(182.0215925399073D, 1), 25), new TankPreset("2 x HP80", 20.4D, l3_2.L(237.3175460311973D, 1), 26), new TankPreset("2 x HP100", 25.8D, l3_2.L(237.3175460311973D, 1), 27) };

  public final GasMix gasMix;

  /**
   * Surface-gas capacity in litres. A value of 0 means the size is given by volume alone, and
   * getCapacityLiters then derives the capacity.
   */
  public double capacity;

  public int index;

  /**
   * Water volume in litres. setCapacity and setServicePressure overwrite it from the capacity.
   */
  public double volume;

  /**
   * Raw value, in bar (it is turned into psi with 14.503773773 in the size formulas).
   * getServicePressure may return a preset's pressure or a fixed default instead.
   */
  public double servicePressure;

  /**
   * Fill pressure; getPressure and getStartPressure both return it.
   */
  public double pressure;

  /**
   * Set by updateEnvironment, and 0 until that is called.
   */
  public double maxDepth;

  public double minDepth;

  public double switchAtDepth;

  public double mixRatio;

  public GasType gasType;

  /**
   * Matched against TankPreset.id, not used as an index into presets; -1 means no preset.
   */
  public int standardsIndex;

  public TankMaterial tankMaterial;

  /**
   * True for new tanks, but fromJson sets it to false when the key is absent.
   */
  public boolean available;

  public boolean ccrBailout;

  public boolean ccrDiluent;

  /**
   * Starts as air (0.21 oxygen, no helium) in a steel back-gas tank with zero volume and pressure.
   * The other constructors start from the same defaults.
   */
  public Tank() {
    this.available = true;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
    this.standardsIndex = -1;
    this.gasMix = new GasMix();
    this.volume = 0.0D;
    this.pressure = 0.0D;
    this.gasMix.oxygenFraction = 0.21D;
    this.gasMix.heliumFraction = 0.0D;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
  }

  public Tank(double capacity, double workingPressure, double startPressure, double fO2, double fHe) {
    this.available = true;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
    this.standardsIndex = -1;
    this.gasMix = new GasMix();
    this.volume = 0.0D;
    this.pressure = 0.0D;
    this.gasMix.oxygenFraction = 0.21D;
    this.gasMix.heliumFraction = 0.0D;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
    // Order matters. With capacity and volume still 0, this call leaves volume at 0, and
    // setCapacity then derives it: capacity 2368.6 at 200 bar gives 2368.6 × 14.696 / (200 ×
    // 14.503773773) ≈ 12.0 L.
    setServicePressure(workingPressure);
    setCapacity(capacity);
    this.pressure = startPressure;
    this.gasMix.oxygenFraction = fO2;
    this.gasMix.heliumFraction = fHe;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
  }

  public Tank(double volume, double pressure, double fO2, double fHe) {
    this.available = true;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
    this.standardsIndex = -1;
    this.gasMix = new GasMix();
    this.volume = 0.0D;
    this.pressure = 0.0D;
    this.gasMix.oxygenFraction = 0.21D;
    this.gasMix.heliumFraction = 0.0D;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
    // Sets the water volume directly, leaving capacity and service pressure at 0.
    this.volume = volume;
    this.pressure = pressure;
    this.gasMix.oxygenFraction = fO2;
    this.gasMix.heliumFraction = fHe;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
  }

  public Tank(JSONObject object) {
    this.available = true;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
    this.standardsIndex = -1;
    this.gasMix = new GasMix();
    this.volume = 0.0D;
    this.pressure = 0.0D;
    this.gasMix.oxygenFraction = 0.21D;
    this.gasMix.heliumFraction = 0.0D;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
    fromJson(object);
  }

  public Tank(String json) {
    this.available = true;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
    this.standardsIndex = -1;
    this.gasMix = new GasMix();
    this.volume = 0.0D;
    this.pressure = 0.0D;
    this.gasMix.oxygenFraction = 0.21D;
    this.gasMix.heliumFraction = 0.0D;
    this.gasType = GasType.backGas;
    this.tankMaterial = TankMaterial.steel;
    try {
      // A malformed string throws JSONException, which is rethrown unchecked through sneakyThrow.
      fromJson(new JSONObject(json));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean areEquivalent(Tank first, Tank second) {
    // Ignores the CCR role flags.
    return first.isEquivalentTo(second, false);
  }

  /**
   * maxDepth receives the maximum operating depth for maxPpO2, and minDepth the minimum depth
   * for minPpO2, both computed for this tank's mix.
   */
  public final void updateEnvironment(DiveModel withEnvironment, double minPpO2, double maxPpO2) {
    KotlinChecks.checkNotNullParameter(withEnvironment, "withEnvironment");
    GasMix mix = this.gasMix;
    this.maxDepth = withEnvironment.maxOperatingDepth(mix, maxPpO2, false);
    this.minDepth = withEnvironment.minOperatingDepth(mix, minPpO2);
    withEnvironment.ambientPressure(this.maxDepth, true);
    withEnvironment.ambientPressure(this.minDepth, true);
  }

  public final double getCapacityLiters() {
    // When only a volume is known, capacity = volume × service pressure in psi / 14.696, since the
    // 0.0353146667 and 28.3168466 factors cancel. For example, 12 L at 200 bar gives 12 × 2900.75
    // / 14.696 ≈ 2368.6. This uses the raw servicePressure field, and a field of 0 or less counts
    // as 1 psi. A nonzero capacity is returned as stored.
    return (this.capacity == 0.0D && this.volume > 0.0D) ? (this.volume * 0.0353146667D * (
        (this.servicePressure > 0.0D) ? (this.servicePressure * 14.503773773D) : 1.0D) / 14.696D * 28.3168466D) : this.capacity;
  }

  public final GasMix getGasMix() {
    return this.gasMix;
  }

  public final double getMixRatio() {
    return this.mixRatio;
  }

  public final boolean isCcrBailout() {
    return this.ccrBailout;
  }

  public final boolean isCcrDiluent() {
    return this.ccrDiluent;
  }

  public final String getDescription() {
    // Pairs the mix name with getVolumeLabel() in the pattern "%s (%s)", so a preset tank shows
    // its preset name in the brackets.
    return a0_2.m(new Object[] { this.gasMix.getName(), getVolumeLabel() }, 2, "%s (%s)", "format(format, *args)");
  }

  public final String getShortLabel() {
    Object[] arrayOfObject = new Object[2];
    // " cf" and " L" are removed from the size name to keep the label short; for example, "ALU 7 L"
    // becomes "ALU 7".
    String str = StringsKt.replace(StringsKt.replace(getSizeName(), " cf", "", false), " L", "", false);
    arrayOfObject[0] = this.gasMix.getName();
    arrayOfObject[1] = str;
    return a0_2.m(arrayOfObject, 2, "%s (%s)", "format(format, *args)");
  }

  public final double getPressure() {
    return this.pressure;
  }

  public final double getServicePressure() {
    // A matching preset takes priority over the field. getPreset() runs twice here, and each run
    // is a linear search of presets.
    if (getPreset() != null) {
      TankPreset tankPreset = getPreset();
      KotlinChecks.checkNotNull(tankPreset);
      return tankPreset.workingPressure;
    }
    double d1 = this.servicePressure;
    // A field of 0 counts as unset and gives the fixed 237.3175460311973. A negative field is
    // returned as it is.
    if (d1 == 0.0D) {
      d1 = 237.3175460311973D;
    }
    return d1;
  }

  /**
   * The fill pressure.
   */
  public final double getStartPressure() {
    return this.pressure;
  }

  public final double getSwitchAtDepth() {
    return this.switchAtDepth;
  }

  public final String getVolumeLabel() {
    // Tries the preset name first, then the water volume when the unit setting is litres, and
    // otherwise the surface capacity in cubic feet.
    if (getPreset() != null) {
      TankPreset tankPreset = getPreset();
      KotlinChecks.checkNotNull(tankPreset);
      return tankPreset.name;
    }
    if (AppState.isLitersUnits()) {
      return PressureUnits.volumeLabel(PressureUnits.defaultDelegate, this.volume, false);
    }
    // Multiplying by 0.0353146667 turns litres into cubic feet, e.g. 2265 L ≈ 80 cf. Upper-casing
    // with Locale.ROOT makes the suffix read " CF" whatever the device language.
    String str = a0_2.m(new Object[] { KotlinChecks.toLongValue(l3_2.L(getCapacityLiters() * 0.0353146667D, 0)) }, 1, "%d cf", "format(format, *args)")
        .toUpperCase(Locale.ROOT);
    KotlinChecks.checkNotNullExpressionValue(str, "this as java.lang.String).toUpperCase(Locale.ROOT)");
    return str;
  }

  public final GasType getGasType() {
    return this.gasType;
  }

  public final String getSizeName() {
    // The preset name is used only when standardsIndex is not -1 and a matching preset has a
    // non-null name. Otherwise, including ids that no preset has, the formatted water volume is
    // shown.
    return (this.standardsIndex != -1) ? ((getPreset() == null || getPreset().name == null) ? a0_2
        .m(new Object[] { PressureUnits.defaultDelegate.formatVolume(this.volume) }, 1, "%s", "format(format, *args)") : getPreset().name) : a0_2
      .m(new Object[] { PressureUnits.defaultDelegate.formatVolume(this.volume) }, 1, "%s", "format(format, *args)");
  }

  public final void fromJson(JSONObject object) {
    // Absent keys give index 0, pressure 0, mix fractions from 0, backGas and steel for missing or
    // unknown ids, and available false.
    this.index = object.optInt("index");
    this.pressure = object.optDouble("pressure", 0.0D);
    this.gasMix.oxygenFraction = l3_2.L(object.optDouble("FO2", 0.0D), 2);
    this.gasMix.heliumFraction = l3_2.L(object.optDouble("FHe", 0.0D), 2);
    int i = object.optInt("type", -1);
    GasType type = null;
    if (i != -1) {
      for (GasType candidate : GasType.values()) {
        if (candidate.id == i) {
          type = candidate;
          break;
        }
      }
      if (type == null)
        type = GasType.backGas;
    } else {
      type = GasType.backGas;
    }
    this.gasType = type;
    i = object.optInt("material", -1);
    TankMaterial material = null;
    if (i != -1) {
      for (TankMaterial candidate : TankMaterial.values()) {
        if (candidate.id == i) {
          material = candidate;
          break;
        }
      }
      if (material == null)
        material = TankMaterial.steel;
    } else {
      material = TankMaterial.steel;
    }
    this.tankMaterial = material;
    this.available = object.optBoolean("available", false);
    this.standardsIndex = object.optInt("standardsIndex", -1);
    this.switchAtDepth = object.optDouble("switchAtDepth", 0.0D);
    // Service pressure is set first, and standardsIndex is already set, so for a preset tank
    // setCapacity divides by the preset's working pressure. A stored positive volume then replaces
    // the derived one; a volume of 0 or a missing key keeps the derived value.
    setServicePressure(object.optDouble("servicePressure", 0.0D));
    setCapacity(object.optDouble("capacity", 0.0D));
    double d = object.optDouble("volume", 0.0D);
    if (d > 0.0D)
      this.volume = d;
    this.ccrBailout = object.optBoolean("ccr_bailout", false);
    this.ccrDiluent = object.optBoolean("ccr_diluent", false);
  }

  public final TankPreset getPreset() {
    if (this.standardsIndex >= 0) {
      // Linear search by id. Any negative standardsIndex, or an id that no preset has, gives null.
      int last = presets.length - 1;
      if (0 <= last) {
        int i = 0;
        while (true) {
          if (presets[i].id == this.standardsIndex)
            return presets[i];
          if (i == last)
            return null;
          i++;
        }
      }
    }
    return null;
  }

  public final int getPresetIndex() {
    if (this.standardsIndex >= 0) {
      int last = presets.length - 1;
      if (0 <= last) {
        int i;
        // Returns the array position, not the id: standardsIndex 16 gives 4, where getPreset gives
        // "CD 6.8 L".
        for (i = 0; presets[i].id != this.standardsIndex; i++) {
          if (i == last)
            return -1;
        }
        return i;
      }
    }
    return -1;
  }

  public final boolean isEquivalentTo(Tank other, boolean compareCcrRoles) {
    boolean same;
    // Preset tanks match on preset id; tanks without a preset compare both volumes after l3_2.L(…,
    // 2). The branch follows only this tank's standardsIndex, so a preset tank compared with a
    // non-preset one fails on id, while the reverse comparison checks volumes. Pressure, gas type
    // and availability are never compared.
    if (this.gasMix.isSameMix(other.gasMix)) {
      if (this.standardsIndex != -1) {
        same = (this.standardsIndex == other.standardsIndex);
      } else {
        same = (l3_2.L(this.volume, 2) == l3_2.L(other.volume, 2));
      }
    } else {
      same = false;
    }
    // With compareCcrRoles false the role flags are ignored, which is what areEquivalent passes.
    return (!compareCcrRoles || (this.ccrBailout == other.ccrBailout && this.ccrDiluent == other.ccrDiluent)) ? same : false;
  }

  public final JSONObject toJson() {
    try {
      JSONObject jSONObject = new JSONObject();
      jSONObject.put("index", this.index);
      jSONObject.put("volume", this.volume);
      jSONObject.put("pressure", this.pressure);
      jSONObject.put("FO2", this.gasMix.oxygenFraction);
      jSONObject.put("FHe", this.gasMix.heliumFraction);
      jSONObject.put("type", this.gasType.id);
      jSONObject.put("material", this.tankMaterial.id);
      jSONObject.put("available", this.available);
      jSONObject.put("standardsIndex", this.standardsIndex);
      jSONObject.put("switchAtDepth", this.switchAtDepth);
      // Writes effective values (a preset's or the default pressure, and a derived capacity)
      // rather than the raw fields. mixRatio, maxDepth, minDepth and usedGas are not written, so a
      // tank rebuilt from this JSON starts with them at 0.
      jSONObject.put("servicePressure", getServicePressure());
      jSONObject.put("capacity", getCapacityLiters());
      jSONObject.put("ccr_bailout", this.ccrBailout);
      jSONObject.put("ccr_diluent", this.ccrDiluent);
      return jSONObject;
    } catch (Throwable thrown) {
      // JSONObject.put throws JSONException for NaN or infinite numbers; it is rethrown unchecked
      // here.
      throw sneakyThrow(thrown);
    }
  }

  public final void setCapacity(double capacity) {
    // Computes volume = capacity × 14.696 / (service pressure in psi), taking the pressure from
    // getServicePressure(), so a preset's pressure or the default applies. When capacity is 0,
    // getCapacityLiters derives the capacity from the current volume instead.
    this.capacity = capacity;
    double d = getServicePressure();
    if (d > 0.0D) {
      d *= 14.503773773D;
    } else {
      d = 1.0D;
    } 
    this.volume = getCapacityLiters() * 0.0353146667D * 14.696D / d * 28.3168466D;
  }

  public final void setGasType(GasType gasType) {
    this.gasType = gasType;
  }

  public final void setMixRatio(double mixRatio) {
    this.mixRatio = mixRatio;
  }

  public final void setServicePressure(double servicePressure) {
    // Keeps the capacity and recomputes the volume at the new pressure. When capacity is 0, the
    // capacity is derived from the volume at this same pressure, so the volume comes back
    // unchanged: 12 L at 200 bar gives 2368.6, which converts back to 12.
    this.servicePressure = servicePressure;
    double d1 = servicePressure;
    if (d1 > 0.0D) {
      d1 *= 14.503773773D;
    } else {
      d1 = 1.0D;
    } 
    double d2 = getCapacityLiters();
    this.volume = d2 * 0.0353146667D * 14.696D / d1 * 28.3168466D;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The erased cast throws the original throwable unchanged. The RuntimeException return type
    // only lets callers end the path with "throw".
    throw (T) thrown;
  }

  // Gas used in a plan, in surface litres; Dive.plan() sets it.
  public double usedGas;

  public final double getUsedGas() {
    return this.usedGas;
  }

  public final void setUsedGas(double usedGas) {
    this.usedGas = usedGas;
  }

  /**
   * These read the same flags as isCcrDiluent and isCcrBailout.
   */
  public final boolean isDiluent() {
    return this.ccrDiluent;
  }

  public final boolean isBailout() {
    return this.ccrBailout;
  }

  public final boolean sameTankAs(Tank other, boolean compareCcrRoles) {
    return isEquivalentTo(other, compareCcrRoles);
  }

  public static boolean areSame(Tank first, Tank second) {
    return areEquivalent(first, second);
  }

  // The planner's names: MOD, switch depth and labels.
  public final double getMod() {
    // The maxDepth from the last updateEnvironment call, or 0 before any call.
    return this.maxDepth;
  }

  public final double getSwitchDepth() {
    return getSwitchAtDepth();
  }

  public final String getLabel() {
    return getShortLabel();
  }

  public final String getSizeLabel() {
    return getVolumeLabel();
  }
}
