/*
 * Immutable row of the announcement list, built by AnnounceListLoader from a table row's cells in
 * order.
 */
package raltalix.sts.results.models;

/**
 * One row of the site's announcement list.
 */
public final class AnnounceModel {
    public final String title;
    public final String publishDate;
    public final String lastDate;
    public final String winningParty;
    /**
     * Absolute URL of the first cell's link; null in ListTest's hand-built rows.
     */
    public final String link;

    public AnnounceModel(String title, String publishDate, String lastDate, String winningParty, String link) {
        this.title = title;
        this.publishDate = publishDate;
        this.lastDate = lastDate;
        this.winningParty = winningParty;
        this.link = link;
    }
}
