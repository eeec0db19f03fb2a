/*
 * Extends the list entry with display flags, a date, a share image and a read marker. Equality and
 * hashing use only isad and nid, so two items with the same pair count as one in hash-based
 * collections, whatever their titles or other fields hold.
 */
package com.ellavel.entity;

public class Listitem extends Items {
	public String ishead;
	public String cid;
	public String u_date;
	public String isad;
	public String share_image;
	public String list_type;
	
	/**
	 * Defaults to 0 rather than null, unlike the other fields added here.
	 */
	public Integer isread = 0;
	
	@Override
	public boolean equals(Object o) {
		
		if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final Listitem listitem = (Listitem) o;

        // Null-safe comparison: two null values count as equal, and null against non-null counts
        // as different.
        if (isad == null) {
            if (listitem.isad != null) {
                return false;
            }
        }else if (!isad.equals(listitem.isad)) {
            return false;
        }
        if (nid == null) {
            if (listitem.nid != null) {
                return false;
            }
        }else if (!nid.equals(listitem.nid)) {
            return false;
        }
        return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
        int result = 1;
        // Hashes the same two fields that equals compares, so equal items always get equal hashes;
        // a null field contributes 0.
        result = prime * result + ((isad == null) ? 0 : isad.hashCode());
        result = prime * result + ((nid == null) ? 0 : nid.hashCode());
        return result;
	}
}
