package app.check;

/**
 * The access to ads_apps that AppDatabase hands out; its callers use AppDaoImpl's members.
 */
public interface AppDao {
}
