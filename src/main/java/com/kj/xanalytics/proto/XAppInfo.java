package com.kj.xanalytics.proto;

/**
 * Application info types of the analytics protocol. Holds the AppCode enum that
 * XEventData.DeviceData carries.
 */
public final class XAppInfo {
  /**
   * Holds nested types only and is never instantiated.
   */
  private XAppInfo() {}
  /**
   * Protobuf enum {@code AppCode}: the app that sends the events.
   */
  public enum AppCode
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>AC_LCKACHE = 1;</code>
     */
    AC_LCKACHE(1),
    ;

    public final int getNumber() {
      return value;
    }

    /**
     * Returns the constant with this wire number, or null for a number that no constant has.
     */
    public static AppCode forNumber(int value) {
      switch (value) {
        case 1: return AC_LCKACHE;
        default: return null;
      }
    }

    /**
     * This is the wire number. forNumber must map it back, so each new constant needs a matching
     * case there.
     */
    private final int value;

    private AppCode(int value) {
      this.value = value;
    }
  }
}
