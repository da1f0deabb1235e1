/*
 * Data holder for template sync payloads: the top-level object carries a list of per-book sync
 * entries read from the "templateSyncs" key, and each entry holds one book's uuid, revision,
 * templates and error. The JSON names are set by annotation, so fields can be renamed without
 * changing the wire format.
 */
package com.account.book.quanzi.personal.record.templates;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TemplateRequestEntity extends QuanZiResponseBase implements Serializable {
    /**
     * One book's sync entry, with templates, error, bookUuid and revision read from JSON keys of
     * the same names.
     */
    public static class SyncEntity implements Serializable {

        @SerializedName("templates")
        private List<TemplatesEntity> templates;

        @SerializedName("error")
        public Error error;

        @SerializedName("bookUuid")
        private String bookUuid;

        @SerializedName("revision")
        private String revision;

        public String getBookUuid() {
            return bookUuid;
        }

        public void setBookUuid(String bookUuid) {
            this.bookUuid = bookUuid;
        }


        public String getRevision() {
            return revision;
        }

        public void setRevision(String revision) {
            this.revision = revision;
        }

        public List<TemplatesEntity> getTemplates() {
            return templates;
        }

        public void setTemplates(List<TemplatesEntity> templates) {
            this.templates = templates;
        }

    }

    public void setSyncEntityList(List<SyncEntity> syncEntityList) {
        this.syncEntityList = syncEntityList;
    }

    public List<SyncEntity> getSyncEntityList() {
        return syncEntityList;
    }

    /**
     * Annotated for both Gson and fastjson, so the same "templateSyncs" key maps to this list
     * whichever library parses the payload.
     */
    @SerializedName("templateSyncs")
    @JSONField(name = "templateSyncs")
    private List<SyncEntity> syncEntityList;
}
