/*
 * Plain model parsed from the bid answer's JSON; each bid sits two lists deep, in seatbid and then
 * bid, and nbr is set instead when nothing was bid.
 */
package com.talratra.guang.adsource.sigmobsource.bidding.entry;

import java.util.List;

/**
 * Sigmob's server-to-server bid answer: the bid id, the seat bids with their price (yuan, as
 * text) and win/loss notice URLs, or nbr (the no-bid reason) when there is no bid.
 */
public class S2SResultResponse {
    public String bidid;
    public List<Seatbid> seatbid;
    public String nbr;

    public static class Seatbid {
        public List<Bid> bid;

        public static class Bid {
            public String price;
            public String nurl;
            public String lurl;
        }
    }
}
