/*
 * v2 Nadi report page script, shared by the visit ("local") and the saved-visit ("Server") templates.
 * ui.nt.report.WebviewJava calls, once the page has loaded (window.java is then that WebviewJava):
 *   init_lang(<contents of resource/V2NtReport/lang/nadiReport-<lang>.json, or {}>)
 *   init(<report JSON: "Patient-Info", "Doctor-Info", "Current-Report", "Previous-Report", ...>)
 * Each part is shown as a table, one row per key; "*-Text" values are HTML built from the report definitions.
 */

var LANG = {};
var PARTS = ["Patient-Info", "Doctor-Info", "Current-Report", "Previous-Report"];

function log(text) {
    if (window.java) {
        window.java.log(String(text));
    }
}

function label(key) {
    return LANG[key] !== undefined ? LANG[key] : key;
}

function init_lang(lang) {
    try {
        LANG = (lang && lang.report_page) || {};
        var nodes = document.querySelectorAll("[data-lang]");
        for (var i = 0; i < nodes.length; i++) {
            nodes[i].textContent = label(nodes[i].getAttribute("data-lang"));
        }
    } catch (e) {
        log("init_lang: " + e);
    }
}

function init(report) {
    try {
        var out = document.getElementById("report");
        out.innerHTML = "";
        for (var i = 0; i < PARTS.length; i++) {
            var part = report[PARTS[i]];
            if (part && typeof part === "object" && Object.keys(part).length > 0) {
                var h = document.createElement("h2");
                h.textContent = label(PARTS[i]);
                out.appendChild(h);
                out.appendChild(table(part));
            }
        }
    } catch (e) {
        log("init: " + e);
    }
}

function table(obj) {
    var t = document.createElement("table");
    for (var k in obj) {
        var row = t.insertRow(-1);
        var th = document.createElement("th");
        th.textContent = label(k);
        row.appendChild(th);
        cell(row.insertCell(-1), k, obj[k]);
    }
    return t;
}

function cell(td, key, v) {
    if (Array.isArray(v) && !v.every(plain)) {
        for (var i = 0; i < v.length; i++) {
            cell(td, key, v[i]);
        }
    } else if (v !== null && typeof v === "object" && !Array.isArray(v)) {
        td.appendChild(table(v));
    } else if (key.indexOf("-Text") >= 0) {
        td.innerHTML = v === null ? "" : v;
    } else {
        td.textContent = Array.isArray(v) ? v.join(", ") : (v === null ? "" : String(v));
    }
}

function plain(x) {
    return x === null || typeof x !== "object";
}
