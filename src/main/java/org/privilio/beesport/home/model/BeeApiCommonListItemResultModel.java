/*
 * Holds one row of a common list as plain fields with getters and setters, and implements
 * Serializable, which all its String and long fields allow. CommonListItemViewHolder.bind reads
 * every field. name, description, tagString and markString fill the row's texts, and avatarUrl is
 * loaded as the avatar. avatarTagUrl and markIconUrl feed two optional icons that are hidden when
 * blank, type chooses the small icon, and cellLink is opened when the row is tapped.
 */
package org.privilio.beesport.home.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiCommonListItemResultModel extends BaseModel implements Serializable {
        private String avatarUrl;
        private String avatarTagUrl;
        private String cellLink;
        private String description;
        private String markIconUrl;
        private String markString;
        private String name;
        private String tagIconUrl;
        private String tagString;
        /**
         * bind singles out only the value 1, which gets the distance icon; every other value shows
         * the member icon.
         */
        private long type;

        public String getAvatarUrl() {
                return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
        }

        public String getAvatarTagUrl() {
                return avatarTagUrl;
        }

        public void setAvatarTagUrl(String avatarTagUrl) {
                this.avatarTagUrl = avatarTagUrl;
        }

        public String getCellLink() {
                return cellLink;
        }

        public void setCellLink(String cellLink) {
                this.cellLink = cellLink;
        }

        public String getDescription() {
                return description;
        }

        public void setDescription(String description) {
                this.description = description;
        }

        public String getMarkIconUrl() {
                return markIconUrl;
        }

        public void setMarkIconUrl(String markIconUrl) {
                this.markIconUrl = markIconUrl;
        }

        public String getMarkString() {
                return markString;
        }

        public void setMarkString(String markString) {
                this.markString = markString;
        }

        public String getName() {
                return name;
        }

        public void setName(String name) {
                this.name = name;
        }

        public String getTagIconUrl() {
                return tagIconUrl;
        }

        public void setTagIconUrl(String tagIconUrl) {
                this.tagIconUrl = tagIconUrl;
        }

        public String getTagString() {
                return tagString;
        }

        public void setTagString(String tagString) {
                this.tagString = tagString;
        }

        public long getType() {
                return type;
        }

        public void setType(long type) {
                this.type = type;
        }
}
