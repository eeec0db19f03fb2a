/*
 * Deletes a long-pressed picture once the user confirms. The PicItem kept as the view's tag loses
 * its cache-database row by nid and is dropped from the adapter's rows, and then the list is
 * redrawn.
 */
package com.seltaro.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.ellavel.entity.PicItem;
import com.utils.cache.CacheDb;
import com.utils.cache.PictorialUtils;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	 final LongClickListener longClickListener;
	      private final View v;

	      DeleteConfirmListener(LongClickListener longClickListener,View v) {
	          this.longClickListener = longClickListener;
	          this.v =v;
	      }

	      @Override
	      public void onClick(DialogInterface dialog, int whichButton) {
	    	  PicItem content = (PicItem) v.getTag();
	  		CacheDb.getInstance().delete("listitempicfa",
						"nid=?", new String[] { content.nid});
	  		List items = PictorialUtils.toPicItems(longClickListener.adapter.items);
	  		items.remove(content);
	  		// Pairing the rows again after the removal moves every later picture back one slot, so
	  		// the two cells of a row can change.
	  		longClickListener.adapter.items = (ArrayList) PictorialUtils.toPictorials(items);
	  	    longClickListener.adapter.notifyDataSetChanged();
	      }
	  }
