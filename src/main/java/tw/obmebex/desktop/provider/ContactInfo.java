/*
 * One phone-contact row: display name, number, and thumbnail and full photo URIs as text, each
 * stored as given and possibly null.
 */
package tw.obmebex.desktop.provider;

class ContactInfo {
    public String displayName = "";
    public String phone = "";
    public String thumbUri;
    public String photoUri;

    public ContactInfo(String displayName, String phone, String thumbUri, String photoUri) {
        this.displayName = displayName;
        this.phone = phone;
        this.thumbUri = thumbUri;
        this.photoUri = photoUri;
    }
}
