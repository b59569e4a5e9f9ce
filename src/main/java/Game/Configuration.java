package Game;

import javax.microedition.rms.RecordStore;

/**
 * Settings kept on the phone: each key is a record store whose first record holds the value.
 */
public class Configuration {

  /** The stored value, or the literal "" when none is stored. */
  public static String Get(String key) {
    String value = "";
    try {
      RecordStore rs = RecordStore.openRecordStore(key, true);
      if (rs.getNumRecords() > 0) {
        value = new String(rs.getRecord(1));
      }
      rs.closeRecordStore();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return value;
  }

  public static void Set(String key, String value) {
    try {
      RecordStore rs = RecordStore.openRecordStore(key, true);
      byte[] data = value.getBytes();
      if (rs.getNumRecords() > 0) {
        rs.setRecord(1, data, 0, data.length);
      } else {
        rs.addRecord(data, 0, data.length);
      }
      rs.closeRecordStore();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
