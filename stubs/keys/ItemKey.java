package keys;

/** Stands in for Google Play services' Api.Client: id() = getMinApkVersion. */
public interface ItemKey {
    int id();
}
